/*
 * Two-step contract: doBefore yields a WrapObjToNetwork, and doAfter takes a JSONArray named data.
 */
package site.callabex.imagensdiasdasemana.network;

import org.json.JSONArray;

import site.callabex.imagensdiasdasemana.domain.WrapObjToNetwork;

public interface Transaction {
    WrapObjToNetwork doBefore();

    void doAfter(JSONArray data);
}
