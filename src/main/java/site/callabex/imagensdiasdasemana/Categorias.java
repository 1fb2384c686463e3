/*
 * Lists the images of one category fetched from the server. onCreate titles the toolbar from the
 * intent and wires a RecyclerView to an ImageAdapter over mList. It then hands itself to
 * NetworkConnection as the Transaction. NetworkConnection calls doBefore at once on the main
 * thread to build the request, which carries the numeric category from "nCategoria" under
 * "listarCategoria". Later it calls doAfter on the main thread with the answer, whose elements
 * become Image objects appended to mList. Permission results are passed on to PermissionUtils.
 */
package site.callabex.imagensdiasdasemana;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.json.JSONArray;

import java.util.ArrayList;

import site.callabex.imagensdiasdasemana.adapter.ImageAdapter;
import site.callabex.imagensdiasdasemana.domain.Image;
import site.callabex.imagensdiasdasemana.domain.WrapObjToNetwork;
import site.callabex.imagensdiasdasemana.network.NetworkConnection;
import site.callabex.imagensdiasdasemana.network.Transaction;
import site.callabex.imagensdiasdasemana.permission.PermissionUtils;

/**
 * The images of the category whose id comes as text in "nCategoria", titled "tituloCategoria".
 */
public class Categorias extends AppCompatActivity implements Transaction {

    /**
     * The adapter holds this same list object, so doAfter fills it in place and only needs to
     * notify.
     */
    private final ArrayList<Image> mList = new ArrayList<>();
    private ImageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.tb_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("tituloCategoria"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ImageAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);
        // This must come last. doAfter calls mAdapter, and a subclass's doBefore runs inside
        // execute, so the adapter and any subclass state set before super.onCreate are already in
        // place.
        new NetworkConnection(this).execute(this);
    }

    @Override
    public WrapObjToNetwork doBefore() {
        Image image = new Image();
        // The category arrives as text, so "9" becomes 9; a value that is not a whole number makes
        // parseInt throw.
        image.setCat(Integer.parseInt(getIntent().getStringExtra("nCategoria")));
        return new WrapObjToNetwork(image, "listarCategoria", true);
    }

    @Override
    public void doAfter(JSONArray data) {
        // null is NetworkConnection's sign that the request or its JSON failed, and the list stays
        // as it was.
        if (data == null) {
            Toast.makeText(this, R.string.message_no_internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        if (data.length() == 0) {
            Toast.makeText(this, R.string.msg_lista_vazia, Toast.LENGTH_LONG).show();
        }
        Gson gson = new Gson();
        for (int i = 0; i < data.length(); i++) {
            mList.add(gson.fromJson(data.optJSONObject(i).toString(), Image.class));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
