/*
 * Sets up the launcher screen and its toolbar, and points the toolbar's search view at
 * SearchableActivity's searchable configuration.
 */
package site.callabex.imagensdiasdasemana;

import android.app.SearchManager;
import android.content.ComponentName;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

/**
 * Launcher screen: the category grid of CategoriasFragment under a toolbar whose search action
 * opens SearchableActivity.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.tb_main));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        // With this info, a submitted query starts SearchableActivity with ACTION_SEARCH and the
        // text under SearchManager.QUERY, which is the branch that saves it as a recent
        // suggestion.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(this, SearchableActivity.class)));
        return true;
    }
}
