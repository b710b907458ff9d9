/*
 * IOException subclasses for API failures; the package-private constructor confines new kinds to
 * this package.
 */
package shared.loyalty.core.app.network.errors;

import java.io.IOException;

/**
 * Errors of the app's API that callers handle by kind.
 */
public abstract class ApiError extends IOException {
    ApiError(String message) {
        super(message);
    }

    /**
     * The server refused the access token (HTTP 401): it expired or was revoked.
     */
    public static final class Unauthorized extends ApiError {
        public Unauthorized() {
            super("Unauthorized");
        }
    }
}
