/*
 * Turns clicks on one row of an image list into actions on that row's image. The constructor finds
 * the row's image and button views and registers this holder as the single listener for all of
 * them. onClick branches on the clicked view's id and reads the Image from the shared list at the
 * holder's current adapter position. From there it opens a detail screen, shares the loaded
 * ImageView through Sharer, starts a DownImage download, or toggles a favorite in the Database,
 * and most of these paths first record an event with RegisterEvent. Below API level TIRAMISU,
 * sharing to a named app and saving first wait for CheckPermissionUtil.checkWriteSd and continue
 * only in its callback.
 */
package site.callabex.imagensdiasdasemana.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import site.callabex.imagensdiasdasemana.ImageActivity;
import site.callabex.imagensdiasdasemana.R;
import site.callabex.imagensdiasdasemana.database.Database;
import site.callabex.imagensdiasdasemana.domain.Image;
import site.callabex.imagensdiasdasemana.extra.DownImage;
import site.callabex.imagensdiasdasemana.extra.Sharer;
import site.callabex.imagensdiasdasemana.network.RegisterEvent;
import site.callabex.imagensdiasdasemana.permission.CheckPermissionUtil;
import site.callabex.imagensdiasdasemana.permission.PermissionUtils;

/**
 * Acts as its own OnClickListener, so one instance serves every clickable view in the row and
 * onClick tells them apart by view id.
 */
public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Image image;
    ImageView ivImage ;
    TextView tvTitulo;
    public Activity mActivity;
    private Context mContext;
    /**
     * Shared with the caller and indexed at click time by getBindingAdapterPosition, so it must
     * hold the same items, in the same order, as the adapter that binds this holder.
     */
    private final ArrayList<Image> mList;
    /**
     * Its view tag carries the favorite state as the string "grey" or "red", and onClick flips the
     * tag and the icon together.
     */
    ImageView ivMenuFavorite;
    private final Database database;

    public Context getContext() {
        return mContext;
    }
    public void setContext(Context context) {
        this.mContext = context;
    }

    ImageViewHolder(View itemView, Context context, ArrayList<Image> mList, Database database) {
        super(itemView);
        this.database = database;
        mContext = context;
        // The cast throws ClassCastException unless the context passed in is an Activity;
        // mActivity is what checkWriteSd and DownImage receive.
        mActivity = (Activity) context;
        this.mList = mList;
        setContext(context);
        this.ivImage = itemView.findViewById(R.id.iv_image);
        this.ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.tvTitulo = itemView.findViewById(R.id.tv_titulo);
        TextView ivButtomWhats = itemView.findViewById(R.id.iv_buttom_whats);
        TextView ivButtomFace = itemView.findViewById(R.id.iv_buttom_face);
        TextView ivButtomShare = itemView.findViewById(R.id.iv_buttom_share);
        TextView ivButtomSave = itemView.findViewById(R.id.iv_buttom_save);
        this.ivMenuFavorite = itemView.findViewById(R.id.iv_buttom_favorite);
        // Each listener is set only when findViewById found the view, so a row layout that lacks
        // some of these buttons still builds.
        if (this.ivImage != null) {
            ivImage.setOnClickListener(this);
        }
        if (ivButtomWhats != null) {
            ivButtomWhats.setOnClickListener(this);
        }
        if (ivButtomFace != null) {
            ivButtomFace.setOnClickListener(this);
        }
        if (ivButtomShare != null) {
            ivButtomShare.setOnClickListener(this);
        }
        if (ivButtomSave != null) {
            ivButtomSave.setOnClickListener(this);
        }
        if (ivMenuFavorite != null){
            ivMenuFavorite.setOnClickListener(this);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // The position is read when the click happens, not when the row was bound, so the action
        // applies to whatever item the row shows at that moment.
        Image image = this.mList.get(getBindingAdapterPosition());
        // The tag is read on every click, whichever view was tapped, but only the favorite case
        // below uses it.
        String tag = ivMenuFavorite.getTag().toString();

        switch (view.getId()) {
            case R.id.iv_image:
                // Records an "app" event for the image id, then hands the whole Image to
                // ImageActivity under the extra key "value".
                new RegisterEvent(mContext, "app", mList.get(getBindingAdapterPosition()).getId()).execute();
                Intent intent = new Intent(mContext, ImageActivity.class);
                intent.putExtra("value", mList.get(getBindingAdapterPosition()));
                mContext.startActivity(intent);
                break;

            case R.id.iv_buttom_whats:
                // On TIRAMISU and later the share runs with no storage permission request. The
                // first package name is tried, then the second; the event is recorded only when
                // one of them is installed.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
                    if (isPackageInstalled("com.whatsapp")) {
                        new RegisterEvent(mContext, "whats", mList.get(getBindingAdapterPosition()).getId()).execute();
                        // A width or height of zero means the view has no drawn size to share. In
                        // that case a toast replaces the Sharer call, while the event above has
                        // already been recorded.
                        if (ivImage.getWidth()==0 || ivImage.getHeight()==0) {
                            Toast.makeText(mContext,R.string.msg_img_carregando,Toast.LENGTH_LONG).show();
                        }else{
                            Sharer.superShare(ivImage, mList.get(getBindingAdapterPosition()).getFoto(), mContext, "com.whatsapp");
                        }
                    }else if(isPackageInstalled("com.whatsapp.w4b")){
                        new RegisterEvent(mContext, "whats", mList.get(getBindingAdapterPosition()).getId()).execute();
                        if (ivImage.getWidth()==0 || ivImage.getHeight()==0) {
                            Toast.makeText(mContext,R.string.msg_img_carregando,Toast.LENGTH_LONG).show();
                        }else{
                            Sharer.superShare(ivImage, mList.get(getBindingAdapterPosition()).getFoto(), mContext,"com.whatsapp.w4b");
                        }
                    }
                    else {
                        // Reached only when neither package name is found by isPackageInstalled.
                        Toast.makeText(mContext, "WhatsApp não instalado", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // The callback runs once the permission result arrives, and it reads the
                    // adapter position again at that time, not at the time of the click.
                    CheckPermissionUtil.checkWriteSd(mActivity, granted -> {
                        if (granted) {
                            if (isPackageInstalled("com.whatsapp")) {
                                new RegisterEvent(mContext, "whats", mList.get(getBindingAdapterPosition()).getId()).execute();
                                if (ivImage.getWidth()==0 || ivImage.getHeight()==0) {
                                    Toast.makeText(mContext,R.string.msg_img_carregando,Toast.LENGTH_LONG).show();
                                }else{
                                    Sharer.superShare(ivImage, mList.get(getBindingAdapterPosition()).getFoto(), mContext, "com.whatsapp");
                                }
                            }else if(isPackageInstalled("com.whatsapp.w4b")){
                                new RegisterEvent(mContext, "whats", mList.get(getBindingAdapterPosition()).getId()).execute();
                                if (ivImage.getWidth()==0 || ivImage.getHeight()==0) {
                                    Toast.makeText(mContext,R.string.msg_img_carregando,Toast.LENGTH_LONG).show();
                                }else{
                                    Sharer.superShare(ivImage, mList.get(getBindingAdapterPosition()).getFoto(), mContext,"com.whatsapp.w4b");
                                }
                            }
                            else {
                                Toast.makeText(mContext, "WhatsApp não instalado", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // When permission is denied, no event is recorded and nothing is
                            // shared.
                            Toast.makeText(mContext, R.string.msg_permissao_adicional, Toast.LENGTH_LONG).show();
                        }
                    });
                }
                break;

            case R.id.iv_buttom_face:
                // Same flow as the branch above, but with a single package name and no fallback
                // package.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
                    if (isPackageInstalled("com.facebook.katana")) {
                        new RegisterEvent(mContext, "facebook", mList.get(getBindingAdapterPosition()).getId()).execute();
                        if (ivImage.getWidth()==0 || ivImage.getHeight()==0) {
                            Toast.makeText(mContext,R.string.msg_img_carregando,Toast.LENGTH_LONG).show();
                        }else{
                            Sharer.superShare(ivImage, mList.get(getBindingAdapterPosition()).getFoto(), mContext, "com.facebook.katana");
                        }
                    } else {
                        Toast.makeText(mContext, "Facebook não instalado", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    CheckPermissionUtil.checkWriteSd(mActivity, new PermissionUtils.ReqPermissionCallback() {
                        @Override
                        public void onResult(boolean granted) {
                            if (granted) {
                                if (isPackageInstalled("com.facebook.katana")) {
                                    new RegisterEvent(mContext, "facebook", mList.get(getBindingAdapterPosition()).getId()).execute();
                                    if (ivImage.getWidth()==0 || ivImage.getHeight()==0) {
                                        Toast.makeText(mContext,R.string.msg_img_carregando,Toast.LENGTH_LONG).show();
                                    }else {
                                        Sharer.superShare(ivImage, mList.get(getBindingAdapterPosition()).getFoto(), mContext, "com.facebook.katana");
                                    }
                                } else {
                                    Toast.makeText(mContext, "Facebook não instalado", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(mContext, R.string.msg_permissao_adicional, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
                break;

            // Generic share: there is no permission check and no installed-package check at any
            // API level, and "share" is passed to Sharer as the target.
            case R.id.iv_buttom_share:  //botao share
                new RegisterEvent(mContext, "share", mList.get(getBindingAdapterPosition()).getId()).execute();
                if (ivImage.getWidth()==0 || ivImage.getHeight()==0) {
                    Toast.makeText(mContext,R.string.msg_img_carregando,Toast.LENGTH_LONG).show();
                }else{
                    Sharer.superShare(ivImage, mList.get(getBindingAdapterPosition()).getFoto(), mContext, "share");
                }
                break;

            case R.id.iv_buttom_save:   //botao salvar
                // On TIRAMISU and later the download starts at once, without the zero-size check
                // that the branch below applies before calling DownImage.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
                    new RegisterEvent(mContext, "down", mList.get(getBindingAdapterPosition()).getId()).execute();
                    // DownImage receives both the foto and the photo value of the item.
                    new DownImage(mActivity, mList.get(getBindingAdapterPosition()).getFoto(), mList.get(getBindingAdapterPosition()).getPhoto()).execute();
                }else{
                    CheckPermissionUtil.checkWriteSd(mActivity, new PermissionUtils.ReqPermissionCallback() {
                            @Override
                            public void onResult(boolean granted) {
                            if (granted) {
                                        new RegisterEvent(mContext, "down", mList.get(getBindingAdapterPosition()).getId()).execute();
                                            if (ivImage.getWidth()==0 || ivImage.getHeight()==0) {
                                                Toast.makeText(mContext,R.string.msg_img_carregando,Toast.LENGTH_LONG).show();
                                            }else{
                                                new DownImage(mActivity, mList.get(getBindingAdapterPosition()).getFoto(), mList.get(getBindingAdapterPosition()).getPhoto()).execute();
                                            }
                            }else{
                                Toast.makeText(mContext, R.string.msg_permissao_adicional, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
                break;

            case R.id.iv_buttom_favorite: //botao favorito
                // The comparison ignores case. Any tag other than "grey" counts as already
                // favorited and takes the remove branch.
                if (tag.equalsIgnoreCase("grey")) {
                    new RegisterEvent(mContext, "favoritos", mList.get(getBindingAdapterPosition()).getId()).execute();
                    // Stores the Favorite built from the Image at the clicked position; the local
                    // image declared above shadows the field.
                    database.addFavorite(image.getFavorite());
                    Log.i("FAVORITO ADD: ", String.valueOf(image.getFavorite()));
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.txt_favorite_add), Toast.LENGTH_SHORT).show();
                    ivMenuFavorite.setTag("red");
                    ivMenuFavorite.setImageResource(R.drawable.ico_heart_on);
                } else {
                    // Removal deletes by the favorite's id and records no event, unlike the add
                    // branch.
                    database.removeFavorite(image.getFavorite());
                    ivMenuFavorite.setTag("grey");
                    ivMenuFavorite.setImageResource(R.drawable.ico_heart_off);
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.txt_remove_favorite), Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * First asks for this package's info directly. If that throws NameNotFoundException, it scans
     * the installed package list for an exact name match before answering false.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = mContext.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            for (PackageInfo packageInfo : packages) {
                if (packageInfo.packageName.equals(packagename)) return true;
            }
            return false;
        }
    }

    public Image getImage() {
        return image;
    }
    public void setImage(Image image) {
        this.image = image;
    }
}
