package iboss.evsabex.taxmann.model;

/**
 * The reply to a password change: a response code and message, as every general reply carries.
 */
public class ChangePasswordResponse extends GeneralResponse {
}
