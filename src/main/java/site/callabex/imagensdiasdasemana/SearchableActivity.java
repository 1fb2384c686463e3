package site.callabex.imagensdiasdasemana;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;

import site.callabex.imagensdiasdasemana.domain.Image;
import site.callabex.imagensdiasdasemana.domain.WrapObjToNetwork;
import site.callabex.imagensdiasdasemana.provider.SearchableProvider;

/**
 * The list of Categorias for a search term: the "nCategoria" label of a tile or tag, or a query
 * typed in the search action, which is kept as a recent suggestion.
 */
public class SearchableActivity extends Categorias {

    private String term;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            term = intent.getStringExtra(SearchManager.QUERY);
            new SearchRecentSuggestions(this, SearchableProvider.AUTHORITY, SearchableProvider.MODE)
                    .saveRecentQuery(term, null);
        } else {
            term = intent.getStringExtra("nCategoria");
        }
        intent.putExtra("tituloCategoria", term);
        super.onCreate(savedInstanceState);
    }

    @Override
    public WrapObjToNetwork doBefore() {
        return new WrapObjToNetwork(new Image(), "buscar", term);
    }
}
