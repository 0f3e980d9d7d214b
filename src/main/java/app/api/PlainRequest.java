/*
 * Concrete ApiRequest that adds nothing, so the base fetch methods can be used directly.
 */
package app.api;

public class PlainRequest extends ApiRequest {
    public PlainRequest(String baseUrl, AuthStorage authStore) {
        super(baseUrl, authStore);
    }
}
