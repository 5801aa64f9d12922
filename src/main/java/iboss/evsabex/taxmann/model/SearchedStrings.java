/*
 * Keeps a previous search text, a category text and a category id as three public strings with no
 * annotations, so a serializer would use the field names themselves as keys.
 */
package iboss.evsabex.taxmann.model;

public class SearchedStrings {
    public String prev_search_txt;
    public String prev_search_cat_txt;
    public String prev_search_cat_id;

    public String getPrev_search_cat_id() {
        return prev_search_cat_id;
    }

    public void setPrev_search_cat_id(String prev_search_cat_id) {
        this.prev_search_cat_id = prev_search_cat_id;
    }

    public String getPrev_search_cat_txt() {
        return prev_search_cat_txt;
    }

    public void setPrev_search_cat_txt(String prev_search_cat_txt) {
        this.prev_search_cat_txt = prev_search_cat_txt;
    }

    /**
     * The accessors say text while the field is prev_search_txt; both refer to the same value.
     */
    public String getPrev_search_text() {
        return prev_search_txt;
    }

    public void setPrev_search_text(String prev_search_txt) {
        this.prev_search_txt = prev_search_txt;
    }


}
