/*
 * Binds each Image to a card: its title, its photo loaded by Picasso, and a heart whose icon and
 * tag reflect whether Database holds the image as a favorite.
 */
package site.callabex.imagensdiasdasemana.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import site.callabex.imagensdiasdasemana.R;
import site.callabex.imagensdiasdasemana.database.Database;
import site.callabex.imagensdiasdasemana.domain.Image;

/**
 * Cards for a list of images. The holders share this adapter's list, so a click position indexes
 * straight into it.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

    private final Context mContext;
    private final ArrayList<Image> mList;
    /**
     * One Database for the adapter, passed to every holder, so the favorite lookup here and the
     * toggle in the holder use the same instance.
     */
    private final Database database;

    public ImageAdapter(Context context, ArrayList<Image> list) {
        mContext = context;
        mList = list;
        database = new Database(context);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false);
        return new ImageViewHolder(view, mContext, mList, database);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        Image image = mList.get(position);
        holder.tvTitulo.setText(image.getTitulo());
        // Picasso loads asynchronously; if the photo fails, the card shows no_image instead.
        Picasso.get().load(image.getPhoto()).error(R.drawable.no_image).into(holder.ivImage);
        // ImageViewHolder reads this tag on every click.
        boolean favorite = database.isFavorite(image.getId());
        // The tag and icon are set on every bind, since a recycled holder still carries the
        // previous image's state.
        holder.ivMenuFavorite.setTag(favorite ? "red" : "grey");
        holder.ivMenuFavorite.setImageResource(favorite ? R.drawable.ico_heart_on : R.drawable.ico_heart_off);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
