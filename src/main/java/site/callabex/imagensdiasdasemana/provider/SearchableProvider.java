/*
 * Keeps recent search queries as suggestions under AUTHORITY.
 */
package site.callabex.imagensdiasdasemana.provider;

import android.content.SearchRecentSuggestionsProvider;

public class SearchableProvider extends SearchRecentSuggestionsProvider {
    public static final String AUTHORITY = "site.callabex.imagensdiasdasemana.provider.SearchableProvider";
    public static final int MODE = DATABASE_MODE_QUERIES;

    /**
     * Configuration must happen in the constructor, and AUTHORITY must match the provider
     * authority declared in the manifest.
     */
    public SearchableProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
