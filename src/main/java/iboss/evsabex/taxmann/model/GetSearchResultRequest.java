/*
 * Keeps one process-wide set of search parameters as strings: menu, submenu, page, text, event,
 * subject, sub-subject, author and a date range. The set is passed as the JSON body of
 * getSearchResult. getInstance creates the single object lazily, setters fill it, resetAllValues
 * clears it and showData logs it. Every caller shares this one object, so values set for one
 * search stay for the next until they are reset or overwritten.
 */
package iboss.evsabex.taxmann.model;

import android.util.Log;

public class GetSearchResultRequest {

    private static GetSearchResultRequest instance = null;

    private GetSearchResultRequest() {
    }


    /**
     * Creates the object on the first call only; each later call returns that same object, so a
     * setter called through any returned reference changes the shared state.
     */
    public static GetSearchResultRequest getInstance() {
        if (instance == null) {
            instance = new GetSearchResultRequest();
        }
        return instance;
    }

    private String menuId;
    private String submenuId;
    private String pageNo;
    private String searchText;
    private String EventID;
    private String SubjectID;
    private String SubSubjectID;
    private String AuthorID;
    private String dtFrom;
    private String dtTo;

    /**
     * Sets every field to an empty string, not null. Before the first reset the fields are null,
     * which Gson's default settings leave out of a serialised body. After a reset each field is
     * sent as "" instead.
     */
    public void resetAllValues() {
        menuId = "";
        submenuId = "";
        pageNo = "";
        searchText = "";
        EventID = "";
        SubjectID = "";
        SubSubjectID = "";
        AuthorID = "";
        dtFrom = "";
        dtTo = "";
        Log.v("Get Search", "resetAllValues called");
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getSubmenuId() {
        return submenuId;
    }

    public void setSubmenuId(String submenuId) {
        this.submenuId = submenuId;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getEventID() {
        return EventID;
    }

    public void setEventID(String eventID) {
        EventID = eventID;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getSubSubjectID() {
        return SubSubjectID;
    }

    public void setSubSubjectID(String subSubjectID) {
        SubSubjectID = subSubjectID;
    }

    public String getAuthorID() {
        return AuthorID;
    }

    public void setAuthorID(String authorID) {
        AuthorID = authorID;
    }

    public String getDtFrom() {
        return dtFrom;
    }

    public void setDtFrom(String dtFrom) {
        this.dtFrom = dtFrom;
    }

    public String getDtTo() {
        return dtTo;
    }

    public void setDtTo(String dtTo) {
        this.dtTo = dtTo;
    }

    /**
     * Logs the values on one line separated by spaces, starting with searchText; a field never set
     * prints as null.
     */
    public void showData() {
        Log.v("Get Search: ", searchText + " " + menuId + " " + submenuId + " " + pageNo + " " + EventID +
                " " + SubjectID + " " + SubSubjectID + " " + AuthorID + " " + dtFrom + " " + dtTo);
    }
}
