#!/bin/bash
# Run by Maven (generate-sources) after dependency:copy-dependencies put every AAR in target/aar/.
# 1) unzips each AAR and puts its classes.jar + libs/*.jar into target/classes
#    (Maven puts no AAR on a class path);
# 2) compiles app + AAR resources with aapt into target/app.ap_ and R.java for the app package,
#    for every AAR package that has resources, and for the extra packages given as arguments.
set -euo pipefail
cd "$(dirname "$0")"
GEN=target/generated-sources/r
S=() P=("$@")
for f in target/aar/*.aar; do
  d=${f%.aar}; rm -rf $d; unzip -q $f -d $d
  [ -d $d/res ] && S+=(-S $d/res)
  [ -s $d/R.txt ] && P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
  for j in $d/classes.jar $d/libs/*.jar; do
    [ -f $j ] && unzip -qo $j -d target/classes
  done
done
# aapt 1 only knows <item type="id" .../>; newer AARs write <id name="..."/>
{ grep -rlZs '<id name=' target/aar/*/res || true; } |
  xargs -0r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
[ -d src/main/assets ] && S+=(-A src/main/assets)
mkdir -p $GEN
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $GEN -F target/app.ap_ \
  --extra-packages "$(IFS=:; echo "${P[*]}")"
