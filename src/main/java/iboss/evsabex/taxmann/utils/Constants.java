/*
 * Holds app-wide addresses, keys and shared values as static fields. Only BASE_URL, TEST_URL and
 * IMG_URL are final; the other fields are plain statics that any code can reassign at run time.
 */
package iboss.evsabex.taxmann.utils;

public class Constants  {

    public static String username;
    public static final String BASE_URL = "http://www.ledgerly.example/";
    public static final String TEST_URL = "http://qc.ledgerly.example/";
    /**
     * Image base used by the push service, which appends the message's title id, a slash and the
     * image name.
     */
    public static final String IMG_URL = "https://www.ledgerly.example/TSimage/";
  public static String POSITION_NO="positionNo";
  public static String MENU_TITLE="menuTitle";
  public static String CHECKING_MENU_TITLE="checkingMenuTitle";
    public static String CURRENT_POSITION = "currentPosition";
    public static String MENU_ID = "menuId";
    public static String SUBMENU_ID = "submenuId";
    public static String QUERY = "Query";
    public static String ARTICLE = "Article";
    public static String COMMENTARY = "Commentary";
    public static String SIZE = "size";
    public static String Content_type = "application/json";
    public static String TOP_STORIES ="Top Stories" ;
    public static String STORIES = "stories";
    public static String FILTER_ID ="filterId" ;
    public static String MENU_URL = "menu url";
    public static String PAGE_NO = "pageNo";
    /**
     * Index 0 is JAN, so a 1-based month number m maps to months[m - 1].
     */
    public static String[] months = new String[]{"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    /**
     * Starts at -1 and, being a non-final static, is shared mutable state.
     */
    public static  int Filter_pos = -1;
    public static String DEVICE_TOKEN ="device_token" ;
    public static String OPEN_URL = "openUrl";
    public static String REGISTRATION_COMPLETE ="registration_complete" ;
    public static  String APP_ID = "4321";
}
