package com.melralin.o.cache;

/**
 * Lazily builds and caches the store URLs. Every getter calls initUrls first, so a field is only
 * read after it has been set.
 */
public final class StickerUrls {

    /**
     * URL for sticker packs, without and with a trailing slash.
     */
    private static String stickerPacksUrl = null;
    private static String stickerPacksUrlSlash = null;

    /**
     * URL of Bango hosted virtual goods.
     */
    private static String bangoHostedUrl = null;

    /**
     * URL for virtual goods, without and with a trailing slash.
     */
    private static String virtualGoodsUrl = null;
    private static String virtualGoodsUrlSlash = null;

    /**
     * Base URLs the sticker pack and virtual goods URLs are built from.
     */
    private static String goodsBaseUrl = null;
    private static String goodsApiUrl = null;

    /**
     * Initialize the URLs. Note that we initialize <strong>both</strong> kinds of URLs (with and
     * without a trailing slash).
     */
    private static void initUrls() {
        // Only build these if they haven't been built yet.
        if (goodsBaseUrl == null && goodsApiUrl == null) {
            // Both bases already end in a slash, so the joins below add none: base +
            // "virtualgoods", and the slash variant appends one trailing "/".
            goodsBaseUrl = "https://store.example/api/v3/";
            goodsApiUrl = "https://store.example/api/v3/";

            // Build VirtualGoods Url with and without trailing slash
            virtualGoodsUrl = goodsApiUrl + (goodsApiUrl.endsWith("/") ? "" : "/") +
                    "virtualgoods";
            virtualGoodsUrlSlash = virtualGoodsUrl + (virtualGoodsUrl.endsWith("/") ? "" : "/");

            // Build sticker Pack Url with and without trailing slash
            stickerPacksUrl = goodsBaseUrl + (goodsBaseUrl.endsWith("/") ? "" : "/") + "stickerpacks";
            stickerPacksUrlSlash = stickerPacksUrl + (stickerPacksUrl.endsWith("/") ? "" : "/");

            // Build Bango hosted virtual goods Url
            bangoHostedUrl = "https://store.example/api/v3/" + ("https://store.example/api/v3/".endsWith("/") ? "" : "/") + "virtualgoods";
        }
    }

    /**
     * @return the virtual goods URL without a trailing slash
     */
    public static String getVirtualGoodsUrl() {
        initUrls();
        return virtualGoodsUrl;
    }

    /**
     * @return the sticker packs URL for source 0, otherwise the virtual goods URL; both with a
     * trailing slash
     */
    public static String getUrl(int source) {
        // Any source other than 0, negative values included, gets the virtual goods URL.
        initUrls();
        return source == 0 ? stickerPacksUrlSlash : virtualGoodsUrlSlash;
    }

    /**
     * @return the bangoHostedUrl
     */
    public static String getBangoHostedUrl() {
        initUrls();
        return bangoHostedUrl;
    }
}
