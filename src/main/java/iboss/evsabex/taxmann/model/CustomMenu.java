package iboss.evsabex.taxmann.model;

/**
 * An entry of the account menu, built in code: the menu id, its title and its filter id.
 */
public class CustomMenu {
    private String Id;
    private String Title;
    private String Filter;

    public CustomMenu(String id, String title, String filter) {
        Id = id;
        Title = title;
        Filter = filter;
    }

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getFilter() {
        return Filter;
    }
}
