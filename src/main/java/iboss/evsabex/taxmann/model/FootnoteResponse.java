/*
 * Holds the reply of getFootnoteResponse: a result code, a message and the footnote content, all
 * as strings.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

public class FootnoteResponse {

    /**
     * A String here, unlike the int in GeneralResponse; Gson reads a JSON number into it as text,
     * so 200 arrives as "200" and must be compared as a string.
     */
    @SerializedName("ResponseCode")
    private String ResponseCode;
    @SerializedName("ResponseMessage")
    private String ResponseMessage;
    @SerializedName("content")
    private String content;

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        ResponseMessage = responseMessage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


}
