/*
 * Image entry that can be passed between Android components through a Parcel, and converted to and
 * from the Favorite record. writeToParcel and the private Parcel constructor must write and read
 * the fields in the same order, because a Parcel holds values by position, not by name. CREATOR is
 * the hook the platform calls to rebuild an Image from that stream. pg and nativeAd exist only
 * here, and nativeAd is left out of the parcel.
 */
package site.callabex.imagensdiasdasemana.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Mutable holder with the same fields as Favorite minus date, plus pg and the nativeAd flag.
 */
public class Image implements Parcelable {

    private int id;
    private String titulo;
    private String descricao;
    private String tag;
    private String cliqueSite;
    private String cliques;
    private String cliqueWhats;
    private String cliqueFacebook;
    private String cliqueShare;
    private String cliqueFavoritos;
    private String cliqueDown;
    private int webSite;
    private String nomeCat;
    private int cat;
    private String urlSite;
    private String foto;
    private String Photo;
    /**
     * Written to and read from the parcel, but getFavorite does not copy it into Favorite.
     */
    private int pg;
    /**
     * Not written to the Parcel, so an Image rebuilt through CREATOR always has it false, and
     * getFavorite drops it as well.
     */
    private boolean nativeAd;

    /**
     * Public no-argument constructor for normal use; the private Parcel constructor below is only
     * for CREATOR.
     */
    public Image(){
    }

    @Override
    public String toString() {
        // Debug text that adds pg and nativeAd on top of the fields Favorite prints.
        return "Image{" +
                "id='" + id + '\'' +
                ", titulo='" + titulo + '\'' +
                ", descricao='" + descricao + '\'' +
                ", tag='" + tag + '\'' +
                ", cliqueSite='" + cliqueSite + '\'' +
                ", cliques='" + cliques + '\'' +
                ", cliqueWhats='" + cliqueWhats + '\'' +
                ", cliqueFacebook='" + cliqueFacebook + '\'' +
                ", cliqueShare='" + cliqueShare + '\'' +
                ", cliqueFavoritos='" + cliqueFavoritos + '\'' +
                ", cliqueDown='" + cliqueDown + '\'' +
                ", cat=" + cat +
                ", nomeCat='" + nomeCat + '\'' +
                ", urlSite='" + urlSite + '\'' +
                ", foto='" + foto + '\'' +
                ", Photo='" + Photo + '\'' +
                ", pg=" + pg +
                ", webSite=" + webSite +
                ", native_ad=" + nativeAd +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int idImagem) {
        this.id = idImagem;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    /**
     * Package-private, so only code in this package, such as Favorite.getImage, can set the
     * description.
     */
    void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCliqueSite() {
        return cliqueSite;
    }

    public String getCliques() {
        return cliques;
    }

    public String getCliqueWhats() {
        return cliqueWhats;
    }

    public String getCliqueFacebook() {
        return cliqueFacebook;
    }

    public String getCliqueShare() {
        return cliqueShare;
    }

    public String getCliqueFavoritos() {
        return cliqueFavoritos;
    }

    public void setCliqueSite(String cliqueSite) {
        this.cliqueSite = cliqueSite;
    }

    public void setCliques(String cliques) {
        this.cliques = cliques;
    }

    public void setCliqueWhats(String cliqueWhats) {
        this.cliqueWhats = cliqueWhats;
    }

    public void setCliqueFacebook(String cliqueFacebook) {
        this.cliqueFacebook = cliqueFacebook;
    }

    public void setCliqueShare(String cliqueShare) {
        this.cliqueShare = cliqueShare;
    }

    public void setCliqueFavoritos(String cliqueFavoritos) {
        this.cliqueFavoritos = cliqueFavoritos;
    }

    public String getCliqueDown() {
        return cliqueDown;
    }


    public int getWebSite() {
        return webSite;
    }

    public void setWebSite(int webSite) {
        this.webSite = webSite;
    }

    public void setCliqueDown(String cliqueDown) {
        this.cliqueDown = cliqueDown;
    }

    public int getCat() {
        return cat;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }

    public String getNomeCat() {
        return nomeCat;
    }

    public void setNomeCat(String nomeCat) {
        this.nomeCat = nomeCat;
    }

    public String getUrlSite() {
        return urlSite;
    }

    public void setUrlSite(String urlSite) {
        this.urlSite = urlSite;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public int getPg() {
        return pg;
    }

    public void setPg(int pg) {
        this.pg = pg;
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them: int id, eleven strings, int
     * cat, four strings, then int pg and int webSite. Adding or moving a field in one method
     * without the other shifts every later read onto the wrong value.
     */
    private Image(Parcel in) {
        id = in.readInt();
        titulo = in.readString();
        descricao = in.readString();
        tag      = in.readString();
        cliqueSite = in.readString();
        cliques = in.readString();
        cliqueWhats = in.readString();
        cliqueFacebook = in.readString();
        cliqueShare = in.readString();
        cliqueFavoritos = in.readString();
        cliqueDown = in.readString();
        // cat sits between cliqueDown and nomeCat in the stream, so it is read here rather than
        // next to the other ints.
        cat = in.readInt();
        nomeCat = in.readString();
        urlSite = in.readString();
        foto = in.readString();
        Photo = in.readString();
        pg = in.readInt();
        webSite = in.readInt();
    }

    /**
     * Returns 0 because the parcel holds only ints and strings, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the stream the Parcel constructor reads; nativeAd is not written, and null strings
     * are allowed by Parcel.writeString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(titulo);
        dest.writeString(descricao);
        dest.writeString(tag);
        dest.writeString(cliqueSite);
        dest.writeString(cliques);
        dest.writeString(cliqueWhats);
        dest.writeString(cliqueFacebook);
        dest.writeString(cliqueShare);
        dest.writeString(cliqueFavoritos);
        dest.writeString(cliqueDown);
        dest.writeInt(cat);
        dest.writeString(nomeCat);
        dest.writeString(urlSite);
        dest.writeString(foto);
        dest.writeString(Photo);
        dest.writeInt(pg);
        dest.writeInt(webSite);
    }

    /**
     * Public static CREATOR field the Parcelable contract looks up by name to rebuild Images and
     * arrays of them.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Image> CREATOR
            = new Parcelable.Creator<Image>() {
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    /**
     * Copies every field shared with Favorite into a new Favorite; pg and nativeAd are dropped,
     * and the Favorite's date stays null.
     */
    public Favorite getFavorite(){
        Favorite favorite = new Favorite();
        favorite.setId(this.getId());
        favorite.setTitulo(this.getTitulo());
        favorite.setDescricao(this.getDescricao());
        favorite.setTag(this.getTag());
        favorite.setCliqueSite(this.getCliqueSite());
        favorite.setCliques(this.getCliques());
        favorite.setCliqueWhats(this.getCliqueWhats());
        favorite.setCliqueFacebook(this.getCliqueFacebook());
        favorite.setCliqueShare(this.getCliqueShare());
        favorite.setCliqueFavoritos(this.getCliqueFavoritos());
        favorite.setCliqueDown(this.getCliqueDown());

        favorite.setCat(this.getCat());
        favorite.setNomeCat(this.getNomeCat());
        favorite.setUrlSite(this.getUrlSite());
        favorite.setFoto(this.getFoto());
        favorite.setPhoto(this.getPhoto());
        favorite.setWebSite(this.getWebSite());
        return favorite;
    }

    public boolean isNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(boolean nativeAd) {
        this.nativeAd = nativeAd;
    }
}
