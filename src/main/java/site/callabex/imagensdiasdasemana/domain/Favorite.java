/*
 * Plain data record for one image entry, with click counters, category, site and picture fields
 * plus a date string, all set through setters that do no checking. getImage turns it into an
 * Image, and Image.getFavorite turns one back. The two types copy each other field by field,
 * except that only Favorite has date and only Image has pg and nativeAd.
 */
package site.callabex.imagensdiasdasemana.domain;

/**
 * Mutable bean with the default constructor only, so every field starts as null or 0 until a
 * setter or Image.getFavorite fills it.
 */
public class Favorite {
    private String tag;
    private int id;
    private String titulo;
    private String descricao;
    /**
     * This click counter and the ones below are held as strings, not numbers, so any counting or
     * comparing needs parsing by the caller.
     */
    private String cliques;
    private String cliqueSite;
    private String cliqueWhats;
    private String cliqueFacebook;
    private String cliqueShare;
    private String cliqueFavoritos;
    private String cliqueDown;
    private String nomeCat;
    private int cat;
    private String urlSite;
    private String foto;
    /**
     * Kept separate from foto under a capitalised name; getPhoto and setPhoto read and write it,
     * and getImage copies foto and Photo separately.
     */
    private String Photo;
    private int webSite;
    /**
     * Exists only in Favorite: getImage does not pass it on, and a Favorite built by
     * Image.getFavorite has it null.
     */
    private String date;

    @Override
    public String toString() {
        // Debug text of every field including date; webSite is wrapped in quotes here even though
        // it is an int.
        return "Favorite{" +
                "id=" + id +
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
                ", webSite='" + webSite + '\'' +
                ", date='" + date + '\'' +
                '}';
    }

    public int getWebSite() {
        return webSite;
    }

    public void setWebSite(int webSite) {
        this.webSite = webSite;
    }

    public String getCliqueSite() {
        return cliqueSite;
    }

    public void setCliqueSite(String cliqueSite) {
        this.cliqueSite = cliqueSite;
    }

    public String getCliqueWhats() {
        return cliqueWhats;
    }

    public void setCliqueWhats(String cliqueWhats) {
        this.cliqueWhats = cliqueWhats;
    }

    public String getCliqueFacebook() {
        return cliqueFacebook;
    }

    public void setCliqueFacebook(String cliqueFacebook) {
        this.cliqueFacebook = cliqueFacebook;
    }

    public String getCliqueShare() {
        return cliqueShare;
    }

    public void setCliqueShare(String cliqueShare) {
        this.cliqueShare = cliqueShare;
    }

    public String getCliqueFavoritos() {
        return cliqueFavoritos;
    }

    public void setCliqueFavoritos(String cliqueFavoritos) {
        this.cliqueFavoritos = cliqueFavoritos;
    }

    public String getCliqueDown() {
        return cliqueDown;
    }

    public void setCliqueDown(String cliqueDown) {
        this.cliqueDown = cliqueDown;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCliques() {
        return cliques;
    }

    public void setCliques(String cliques) {
        this.cliques = cliques;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Builds a new Image and copies every field except date across, one setter per field. The new
     * Image keeps pg at 0 and nativeAd at false, so a caller that needs those must set them
     * afterwards. String fields are shared by reference, which is harmless because String is
     * immutable.
     */
    public Image getImage() {
        Image image = new Image();
        image.setId(this.getId());
        image.setTitulo(this.getTitulo());
        // Image.setDescricao is package-private, and this call reaches it only because both
        // classes sit in the same package.
        image.setDescricao(this.getDescricao());
        image.setTag(this.getTag());
        image.setCliqueSite(this.getCliqueSite());
        image.setCliques(this.getCliques());
        image.setCliqueWhats(this.getCliqueWhats());
        image.setCliqueFacebook(this.getCliqueFacebook());
        image.setCliqueShare(this.getCliqueShare());
        image.setCliqueFavoritos(this.getCliqueFavoritos());
        image.setCliqueDown(this.getCliqueDown());

        // The copy order here has no effect, unlike the strict field order Image uses when writing
        // to a Parcel.
        image.setCat(this.getCat());
        image.setNomeCat(this.getNomeCat());
        image.setUrlSite(this.getUrlSite());
        image.setFoto(this.getFoto());
        image.setPhoto(this.getPhoto());
        image.setWebSite(this.getWebSite());

        return image;
    }
}
