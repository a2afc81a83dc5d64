/*
 * Generic client contract: a settable endpoint URL and an execute call that yields a K.
 */
package util.ws;

public interface IWsClient<K> {

    public K execute();

    public void setWSUrl(String url);

    public String getWSUrl();

}
