/*
 * Pairs an Image with a method string and either an isNewer flag or a search term, leaving the
 * unused one false or null.
 */
package site.callabex.imagensdiasdasemana.domain;

public class WrapObjToNetwork {

    public Image image;
    private String method;
    private String term;
    private boolean isNewer;

    public WrapObjToNetwork(Image image, String method, boolean isNewer){
        this.image = image;
        this.method = method;
        this.isNewer = isNewer;
    }

    public WrapObjToNetwork(Image image, String method, String term){
        this.image = image;
        this.method = method;
        this.term = term;
    }


}
