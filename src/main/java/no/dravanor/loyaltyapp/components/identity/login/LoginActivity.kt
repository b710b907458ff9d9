/*
 * Runs the login screen. The user enters an email or a phone number, then a password, and the
 * screen reacts as the presenter calls back into it by showing fields, errors and toasts, or by
 * moving to another screen. Its dependencies come from a Dagger component that initComponent
 * builds before super.onCreate, and createPresenter reads that component. Submitting sends the
 * entered values to the presenter. Every way out goes through handleResult, which can start a
 * caller-supplied follow-up intent or the launcher before finishing with a result code.
 */
package no.dravanor.loyaltyapp.components.identity.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import core.common.android.base.mvp.activity.BaseMvpActivity
import core.common.android.base.mvp.activity.PresenterFactory
import core.common.android.base.ui.utils.ButtonLoadingHelper
import core.common.android.base.ui.utils.ErrorMessageFactory
import core.common.android.base.ui.utils.KeyboardUtils
import core.common.android.base.ui.utils.ToastUtils
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import javax.inject.Inject
import no.dravanor.loyaltyapp.components.identity.EditorActionManager
import no.dravanor.loyaltyapp.components.identity.IdentityComponent
import no.dravanor.loyaltyapp.components.identity.LauncherNavigator
import no.dravanor.loyaltyapp.components.identity.LoginInputType
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationIntentInterceptor
import no.dravanor.loyaltyapp.components.identity.R
import no.dravanor.loyaltyapp.components.identity.RegistrationNavigator
import no.dravanor.loyaltyapp.components.identity.di.ApplicationModule
import no.dravanor.loyaltyapp.components.identity.di.HasComponent
import no.dravanor.loyaltyapp.components.identity.di.component.DaggerLoginComponent
import no.dravanor.loyaltyapp.components.identity.di.component.LoginComponent
import no.dravanor.loyaltyapp.components.identity.di.module.LoginActivityModule
import no.dravanor.loyaltyapp.components.identity.login.forgotpassword.ForgotPasswordComponent
import no.dravanor.loyaltyapp.components.identity.magicLink.MagicLinkActivity
import no.dravanor.loyaltyapp.components.identity.model.MsisdnValue
import no.dravanor.loyaltyapp.components.identity.msisdn.CountryCodeSpinnerAdapter
import no.dravanor.loyaltyapp.components.identity.msisdn.CountryFormat
import no.dravanor.loyaltyapp.components.identity.msisdn.CountryResource
import no.dravanor.loyaltyapp.components.identity.registration.RegistrationLoginWithLinkActivity

class LoginActivity : BaseMvpActivity<LoginView, LoginPresenter>(),
        LoginView, LoginTextWatcher.Callback, HasComponent<LoginComponent> {


  /**
   * Stays null until initComponent runs, and getComponent and createPresenter throw a
   * NullPointerException if they are called before that.
   */
  private var component: LoginComponent? = null
  /**
   * Each of these properties calls findViewById on every read instead of caching the view, so
   * reading one before setContentView in onCreate finds no view.
   */
  private val email get() = findViewById<EditText>(R.id.email)
  private val msisdn get() = findViewById<EditText>(R.id.msisdn)
  private val password get() = findViewById<EditText>(R.id.password)
  private val primary get() = findViewById<View>(R.id.primary)
  private val forgot_password get() = findViewById<View>(R.id.forgot_password)
  private val skip get() = findViewById<View>(R.id.skip)
  private val footer get() = findViewById<View>(R.id.footer)
  private val country_code_spinner get() = findViewById<Spinner>(R.id.country_code_spinner)

  @Inject lateinit var launcherNavigator: LauncherNavigator
  @Inject lateinit var registrationNavigator: RegistrationNavigator
  @Inject lateinit var config: IdentityComponent
  @Inject lateinit var errorMessageFactory: ErrorMessageFactory
  @Inject lateinit var countryCodeSpinnerAdapter: CountryCodeSpinnerAdapter
  @Inject lateinit var postAuthenticationIntentInterceptor: PostAuthenticationIntentInterceptor
  /**
   * This watcher reports back through this activity. It is attached to the login input only while
   * the password field is showing: showPasswordField adds it and resetFields removes it.
   */
  private val textWatcher = LoginTextWatcher(this)
  /**
   * Assigned in setupEditorActions during onCreate, and both showPasswordField and resetFields
   * need it to be set.
   */
  private lateinit var fieldEditorActionManager: EditorActionManager

  override fun createPresenter(): LoginPresenter {
    return component!!.presenter()
  }

  override fun createPresenterFactory(): PresenterFactory<LoginView> {
    return LoginPresenterHolder()
  }

  override fun getComponent(): LoginComponent {
    return component!!
  }

  /**
   * Narrows the base presenter to LoginPresenterHolder with a safe cast, so callers get null if it
   * is another type and must use ?.
   */
  override fun getLoginPresenter(): LoginPresenterHolder? {
    return super.getLoginPresenter() as? LoginPresenterHolder
  }

  override fun onDismissed() {
  }

  override fun navigateToRegistration(email: String) {
    showLoading()
    registrationNavigator.navigateWithEmail(email)
  }

  override fun navigateToMsisdnVerification(msisdn: MsisdnValue) {
    showLoading()
    registrationNavigator.navigateWithMsisdn(msisdn = msisdn)
  }

  /**
   * The skip button is visible only when this flag is on, so a call with the flag off breaks the
   * presenter's contract and throws instead of finishing.
   */
  override fun onSkipAuthentication() {
    if (config.skippingAuthenticationEnabled) {
      handleResult(Activity.RESULT_CANCELED)
    } else {
      throw RuntimeException("Presenter should never be able to skip authentication if it's disabled.")
    }
  }

  override fun onBackToStart() {
    // Code 2 is one of the codes that handleResult routes to the post-authentication intent.
    handleResult(2)
  }

  override fun openTermsAndConditions() {
    val intent = Intent(this, TermsAndConditionsActivity::class.java)
    startActivity(intent)
  }

  private fun notifyFooterClicked() {
    presenter.onFooterClicked()
  }

  /**
   * Example: code 3 with a post-authentication intent present starts that intent and then finishes
   * with 3. Code 0 (RESULT_CANCELED) never starts it and only opens the launcher if this is the
   * task root. Every path ends in finishWithCode.
   */
  private fun handleResult(code: Int) {
    if (code in listOf(2, 3, 4) && getPostAuthenticationIntent() != null) {
      startActivity(getPostAuthenticationIntent())
    } else if (isTaskRoot) {
      launcherNavigator.navigate()
    }

    finishWithCode(code)
  }

  private fun finishWithCode(code: Int) {
    setResult(code)
    finish()
  }

  override fun setCountryFormats(supportedFormats: List<CountryFormat>, defaultFormat: CountryFormat) {
    countryCodeSpinnerAdapter.formats = supportedFormats
    countryCodeSpinnerAdapter.defaultFormat = defaultFormat
    countryCodeSpinnerAdapter.notifyDataSetChanged()
  }

  private fun getSelectedCountryCode(): String? {
    // Email login carries no country code, so the presenter gets null.
    if (config.loginType == LoginInputType.Email) {
      return null
    }

    return (country_code_spinner.selectedItem as CountryResource).countryCode
  }

  private fun getEmailInput(): String {
    return email.text.toString()
  }

  private fun getMsisdnInput(): String {
    return msisdn.text.toString()
  }

  public override fun onStart() {
    super.onStart()

    // Runs on every start, so presenter.onViewStarted is called again each time the screen comes
    // back to the foreground.
    setupCountryCodeSpinner()
  }

  public override fun onStop() {
    super.onStop()
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    // The component has to exist before the base class can ask for the presenter, so it is built
    // before super.onCreate.
    initComponent()
    super.onCreate(savedInstanceState)
    setupStatusBar()
    setContentView(R.layout.activity_login)

    setupClickListeners()
    setupEditorActions()
    updateHint()
    setBackground()

    // When drawing under the status bar is on, the colour set earlier by setupStatusBar is
    // replaced with transparent and the layout extends behind the bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && config.drawingUnderStatusBarEnabled) {
      with(window) {
        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        statusBarColor = Color.TRANSPARENT
      }
    }

    showThankYouDialog()
  }

  protected fun initComponent() {
    if (component == null) {
      component = DaggerLoginComponent.builder()
          .applicationModule(ApplicationModule.create(application))
          .loginActivityModule(LoginActivityModule(this))
          .build()
    }
    // Injection runs on every call, even when the component already exists.
    component?.inject(this)
  }

  private fun updateHint() {
    // Login types other than Msisdn and Email get an empty hint.
    password.hint = when (config.loginType) {
      LoginInputType.Msisdn -> getString(R.string.prompt_password)
      LoginInputType.Email -> getString(R.string.prompt_password_by_email)
      else -> ""
    }
  }

  override fun showLoading() {
    ButtonLoadingHelper.showLoading(primary)
  }

  override fun hideLoading() {
    ButtonLoadingHelper.hideLoading(primary)
  }

  override fun showEmailField() {
    email.visibility = View.VISIBLE

    with(forgot_password) {
      // Showing the email field also shows the forgot-password link unless config hides it.
      visibility = if (config.forgotPasswordHidden) View.GONE else View.VISIBLE
    }
  }

  override fun showMsisdnError() {
    hideLoading()
    shakeView(msisdn)
    msisdn.requestFocus()
  }

  override fun showEmailError() {
    hideLoading()
    shakeView(email)
    email.requestFocus()
  }

  override fun showPasswordError() {
    hideLoading()
    shakeView(password)
    password.requestFocus()
  }

  override fun showInvalidMsisdn() {
    hideLoading()
    // Uses the platform fragment manager and adds the dialog under a tag that identifies it.
    fragmentManager
        .beginTransaction()
        .add(InvalidMsisdnDialogFragment(), "invalid_msisdn")
        .commit()
    msisdn.requestFocus()
  }

  override fun showInvalidEmail() {
    hideLoading()
    fragmentManager
        .beginTransaction()
        .add(InvalidEmailDialogFragment(), "invalid_email")
        .commit()
    email.requestFocus()
  }

  /**
   * Any login type other than Email maps to the msisdn field.
   */
  private fun getInputField(): EditText? = when (config.loginType) {
    LoginInputType.Email -> email
    else -> msisdn
  }

  /**
   * Moves the editor-action target to the password field and starts watching the login input, so
   * edits to it reach the LoginTextWatcher callback. It then tells the presenter holder that the
   * password is showing.
   */
  override fun showPasswordField() {
    showLoading()
    fieldEditorActionManager.focusField(R.id.password)
    val inputField = getInputField()
    inputField?.addTextChangedListener(textWatcher)
    password.visibility = View.VISIBLE
    password.requestFocus()
    getLoginPresenter()?.onPasswordFieldShown()
  }

  override fun resetFields() {
    // The watcher is removed first so that clearing the text below does not fire the callback.
    getInputField()?.removeTextChangedListener(textWatcher)
    fieldEditorActionManager.reset()
    val field = getInputField()
    // The input is cleared and focused only when it does not already have focus, so text the user
    // is typing is kept. For example, if the field has focus, field is set to null and only the
    // password is cleared.
    val fieldWithoutFocus = if (field?.hasFocus() == true) null else field
    fieldWithoutFocus?.setText(null)
    fieldWithoutFocus?.requestFocus()
    password.setText(null)
    password.visibility = View.GONE
    // Both the holder and the presenter are told about the reset.
    getLoginPresenter()?.onFieldsReset()
    presenter.onFieldsReset()
  }

  override fun showPasswordSentMessage() {
    ToastUtils.show(this, R.string.password_sent, Toast.LENGTH_SHORT)
  }

  override fun showAccountCreatedMessage() {
    ToastUtils.show(this, R.string.account_created_dialog_text, Toast.LENGTH_SHORT)
  }

  override fun showPasswordResetMessage() {
    ToastUtils.show(this, R.string.password_reset_sent, Toast.LENGTH_SHORT)
  }

  private fun setupEditorActions() {
    // On the login input, the Next action moves to the password field. On the password field, the
    // Login action triggers the primary button.
    fieldEditorActionManager = EditorActionManager(getInputField()).apply {
      addButtonAction(getString(R.string.action_next), R.id.primary)
      addFieldAction(getString(R.string.action_next), R.id.password)
      init()
    }
    EditorActionManager(password).apply {
      addButtonAction(getString(R.string.login), R.id.primary)
      init()
    }
  }

  override fun showError(error: Throwable) {
    ToastUtils.showMessage(this, errorMessageFactory.getMessage(error), Toast.LENGTH_SHORT)
  }

  private fun setupClickListeners() {
    primary.setOnClickListener { submit() }
    forgot_password.setOnClickListener { openForgotPassword() }

    // The listener is attached even when the button is hidden. The footer below follows the same
    // pattern.
    skip.let { skip ->
      skip.visibility =
          if (config.skippingAuthenticationEnabled) {
            View.VISIBLE
          } else {
            View.GONE
          }
      skip.setOnClickListener { skipAuthentication() }
    }
    footer.let { footer ->
      footer.visibility =
          if (config.loginScreenFooterEnabled) {
            View.VISIBLE
          } else {
            View.GONE
          }
      footer.setOnClickListener { notifyFooterClicked() }
    }
  }

  private fun setupCountryCodeSpinner() {
    presenter.onViewStarted()

    // Only phone login uses the country spinner. The adapter's selected position is restored after
    // the presenter has had a chance to set the formats.
    if (config.loginType == LoginInputType.Msisdn) {
      country_code_spinner.apply {
        adapter = countryCodeSpinnerAdapter
        setSelection(countryCodeSpinnerAdapter.selectedPosition)
      }
    }
  }

  override fun openMagicLink(email: String) {
    val intent = Intent(this, MagicLinkActivity::class.java).apply {
      // The entered email is passed to the magic-link screen as an extra under this key.
      putExtra("EMAIL_ADDRESS", email)
    }
    startActivity(intent)
  }

  private fun shakeView(view: View?) {
    view?.startAnimation(AnimationUtils.loadAnimation(applicationContext, R.anim.shake))
  }

  private fun showThankYouDialog() {
    // Avoids showing a dialog on an activity that is already finishing.
    if (isFinishing) return
    intent?.let { intent ->
      if (intent.getBooleanExtra(SHOW_THANK_YOU_DIALOG, false)) {
        AlertDialog.Builder(this)
            .setMessage(R.string.end_membership_goodbye_dialog_text)
            .setPositiveButton(R.string.end_membership_goodbye_dialog_ok, null)
            .create()
            .show()
      }
    }
  }

  private fun setupStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      with(window) {
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        statusBarColor = ContextCompat.getColor(this@LoginActivity, R.color.status_bar_overlay)
      }
    }
  }

  companion object {
    /**
     * These extra keys are used only inside this class: one by createIntent and
     * getPostAuthenticationIntent, the other by showThankYouDialog.
     */
    private const val EXTRA_POST_AUTHENTICATION_INTENT = "no.dravanor.loyaltyapp.post_authentication_intent"
    private const val SHOW_THANK_YOU_DIALOG = "BUNDLE_SHOW_THANK_YOU_DIALOG"

    /**
     * Callers can pass null when no follow-up screen is needed, and getPostAuthenticationIntent
     * then has nothing to start.
     */
    @JvmStatic
    fun createIntent(context: Context, postAuthenticationIntent: Intent?): Intent =
        Intent(context, LoginActivity::class.java)
            .putExtra(EXTRA_POST_AUTHENTICATION_INTENT, postAuthenticationIntent)
  }

  private fun submit() {
    // Phone login sends the number and country code. Otherwise the entered login text, which is an
    // email for Email login, is passed in the msisdn parameter together with the password.
    if (getLoginPresenter()?.isMsisdnLogin() == true) {
      presenter.loginWithMsisdn(
          msisdn = getLoginInput(),
          countryCode = getSelectedCountryCode(),
          isMsisdnRequest = true
      )
    } else {
      presenter.loginWithPassword(
          msisdn = getLoginInput(),
          password = password.text.toString()
      )
    }
  }

  /**
   * Reads the extra and runs it through the interceptor on each call, so handleResult calls the
   * interceptor twice when it starts the intent.
   */
  private fun getPostAuthenticationIntent(): Intent? =
      postAuthenticationIntentInterceptor.intercept(intent.getParcelableExtra<Intent>(EXTRA_POST_AUTHENTICATION_INTENT))

  private fun skipAuthentication() {
    presenter.skip()
  }

  private fun openForgotPassword() {
    // Opens the forgot-password flow by injecting its component into this activity.
    ForgotPasswordComponent.create().inject(this)
  }

  private fun openRegistrationWithLink() {
    startActivity(Intent(this, RegistrationLoginWithLinkActivity::class.java))
  }

  private fun getLoginInput(): String = if (config.loginType == LoginInputType.Email) getEmailInput() else getMsisdnInput()

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Only request code 1 is handled. Cancelling hides the keyboard and resets the form, 3
    // finishes, 4 first copies the returned email into the field, 5 opens registration with a
    // link, and other codes are ignored.
    when (requestCode) {
      1 -> when (resultCode) {
        Activity.RESULT_CANCELED -> {
          KeyboardUtils.hide(msisdn)
          resetFields()
        }
        3 -> {
          handleResult(resultCode)
        }
        4 -> {
          email.setText(data?.getStringExtra("email") ?: "")
          handleResult(resultCode)
        }
        5 -> openRegistrationWithLink()
      }
    }
  }

  private fun setBackground() {
    // A bitmap background is rewrapped to align at the bottom and fill the width. If the resource
    // is missing, the error is logged and the finally block sets a null background.
    var bgDrawable: Drawable? = null
    try {
      bgDrawable = ContextCompat.getDrawable(this, R.drawable.bg_login)
      if (bgDrawable is BitmapDrawable) {
        bgDrawable = BackgroundDrawableFactory.create(resources, bgDrawable.bitmap, "bottom|fill_horizontal|clip_vertical")
      }
    } catch (e: Resources.NotFoundException) {
      e.printStackTrace()
    } finally {
      findViewById<View>(R.id.contentView).background = bgDrawable
    }
  }

  override fun attachBaseContext(newBase: Context) {
    // Wraps the base context with ViewPump so that its interceptors apply to the views this
    // activity inflates.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
  }
}
