package store;

import com.velvobex.ApiUrls;
import com.velvobex.R;

/**
 * The store screens by type key (the "type_key" extra that the redeem tiles send): 0 Dota 2,
 * 2 TF2, 3 Steam games, 4 gift cards, 6 cheap items. Gift cards are one unpaginated list.
 */
public final class StoreTypes {

    public static final class StoreType {
        public final int titleRes;
        public final String listUrl;
        public final String searchUrl;
        /** The store's name on the server; orders go to the redeem address plus this tag. */
        public final String tag;
        public final String responseKey;

        /**
         * Both URLs are fixed here. A paginated list URL ends in "?page=", so the caller appends
         * the page, giving for example ApiUrls.URL[6] + "dota2?page=2".
         */
        StoreType(int titleRes, String tag, boolean paginated) {
            this.titleRes = titleRes;
            this.tag = tag;
            this.listUrl = ApiUrls.URL[6] + tag + (paginated ? "?page=" : "");
            // Every store, paginated or not, searches by appending the query after "?q=".
            this.searchUrl = ApiUrls.URL[6] + tag + "?q=";
            // Every store reads its list from the same "items" key.
            this.responseKey = "items";
        }
    }

    /**
     * Returns null for a key no tile sends.
     */
    public static StoreType forType(int typeKey) {
        // Keys 1 and 5 give null like any other unknown key. Each call builds a new StoreType.
        switch (typeKey) {
            case 0:
                return new StoreType(R.string.store_title_dota2, "dota2", true);
            case 2:
                return new StoreType(R.string.store_title_tf2, "tf2", true);
            case 3:
                return new StoreType(R.string.store_title_steam_games, "steam_games", true);
            case 4:
                return new StoreType(R.string.store_title_gift, "giftcard", false);
            case 6:
                return new StoreType(R.string.store_title_cheap, "cheap", true);
            default:
                return null;
        }
    }
}
