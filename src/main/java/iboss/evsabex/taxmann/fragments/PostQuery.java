/*
 * Shows a form for posting a query to an author. It fetches author names to fill one spinner, and
 * the selection callback keeps the salutation and author picks in two string fields. On submit it
 * validates the inputs, builds a PostRequest and sends it asynchronously. The author request fills
 * both authorList and authorIDResponse. At submit, getAuthorID turns the chosen name back into an
 * id through authorIDResponse, so submitting depends on that request having answered. Back, view,
 * cancel and a successful post each replace this fragment with QueryPortal in the activity's frame
 * container.
 */
package iboss.evsabex.taxmann.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.evsabex.taxmann.R;

import iboss.evsabex.taxmann.interfaces.ApiClient;
import iboss.evsabex.taxmann.interfaces.RetrofitEasyApi;
import iboss.evsabex.taxmann.model.GeneralResponse;
import iboss.evsabex.taxmann.model.PostRequest;
import iboss.evsabex.taxmann.model.QueryAuthorResponse;
import iboss.evsabex.taxmann.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for four buttons and as the selection listener for both spinners.
 * It tells clicks apart by view id and spinners by object identity.
 */
public class PostQuery extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private LinearLayout backLayout;
    private ImageView backIv;
    private EditText firstNameEtxt, middleNameEtxt, lastNameEtxt, emailEtxt, mobileEtxt, queryTitleEtxt, queryDescEtxt;
    private CheckBox checkTermCond;
    private Button submitBtn, cancelBtn, viewResponse;
    private RetrofitEasyApi apiService;

    /**
     * Names shown in the author spinner and backing authorAdapter. It starts empty and gets names
     * appended in server order when the author request answers, so index i here matches index i of
     * authorIDResponse.
     */
    private List<String> authorList = new ArrayList<>();
    private Spinner solutionSpn, authorSpn;
    /**
     * Choices for the salutation spinner; the picked entry is sent through setSalutation.
     */
    private String[] solutionList = {"Mr.", "Mrs.", "Miss.", "Ms.", "Dr.", "Prof.", "Sri", "Smt."};
    private ArrayAdapter<String> solutionAdapter, authorAdapter;
    /**
     * Both start empty and are filled by onItemSelected; checkValidation rejects a submit while
     * either is still empty.
     */
    private String solutionValue = "";
    private String authorValue = "";
    /**
     * Full author records from the server, kept so a chosen name can be turned back into an id at
     * submit time. It stays null until the author request answers with a body.
     */
    private List<QueryAuthorResponse> authorIDResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_post_query, null);

        backLayout = (LinearLayout) rootView.findViewById(R.id.back_layout);
        solutionSpn = (Spinner) rootView.findViewById(R.id.spinnerSalutation);
        authorSpn = (Spinner) rootView.findViewById(R.id.spinnerAuthor);
        firstNameEtxt = (EditText) rootView.findViewById(R.id.first_name);
        middleNameEtxt = (EditText) rootView.findViewById(R.id.middleName);
        lastNameEtxt = (EditText) rootView.findViewById(R.id.lastName);
        emailEtxt = (EditText) rootView.findViewById(R.id.emailET);
        mobileEtxt = (EditText) rootView.findViewById(R.id.mobileET);
        queryTitleEtxt = (EditText) rootView.findViewById(R.id.queryTitleET);
        queryDescEtxt = (EditText) rootView.findViewById(R.id.queryET);
        checkTermCond = (CheckBox) rootView.findViewById(R.id.policyCheckBox);

        backIv = (ImageView) rootView.findViewById(R.id.back_id);
        viewResponse = (Button) rootView.findViewById(R.id.viewQueryButton);
        submitBtn = (Button) rootView.findViewById(R.id.submitBt);
        cancelBtn = (Button) rootView.findViewById(R.id.cancelBt);

        solutionSpn.setOnItemSelectedListener(this);
        authorSpn.setOnItemSelectedListener(this);

        // One Retrofit service instance serves both the author fetch and the post.
        apiService = ApiClient.getClient().create(RetrofitEasyApi.class);

        // The fetch starts before authorAdapter exists. Retrofit delivers the callback later on
        // the main thread, after this method has returned, and by then the adapter below is set.
        getAuthorList();

        // The adapter wraps authorList itself, so names appended later appear once
        // notifyDataSetChanged is called.
        authorAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, authorList);
        authorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        authorSpn.setAdapter(authorAdapter);

        solutionAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, solutionList);
        solutionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        solutionSpn.setAdapter(solutionAdapter);


        Utils.expandTouchArea(backLayout, backIv, 15);

        backIv.setOnClickListener(this);
        viewResponse.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        setHasOptionsMenu(true);
        return rootView;
    }

    private void getAuthorList()
    {
        // Same author-id endpoint QueryPortal uses. Here no "All" entry is added, so spinner
        // position and authorIDResponse index line up.
        Call<List<QueryAuthorResponse>> call = apiService.getAuthorIDs();
        call.enqueue(new Callback<List<QueryAuthorResponse>>()
        {
            @Override
            public void onResponse(Call<List<QueryAuthorResponse>> call, Response<List<QueryAuthorResponse>> response)
            {
                Log.d("Registration page ", "Token errorBody code: " + response.errorBody());
                // Once the user has left the form there is nothing to fill or tell.
                if (!isAdded()) return;
                // Kept in the field so getAuthorID can search it at submit time.
                authorIDResponse = response.body();
                if (authorIDResponse != null) {

                    for (int i = 0; i < authorIDResponse.size(); i++) {
                        authorList.add(authorIDResponse.get(i).getAuthorName());
                        authorAdapter.notifyDataSetChanged();
                    }

                } else {
                    // A null body, as Retrofit gives for a non-2xx status, shows the HTTP reason
                    // phrase. The "" prefix turns a null message into the text "null" instead of
                    // throwing.
                    Toast.makeText(getContext(), "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<QueryAuthorResponse>> call, Throwable t)
            {
                // A network failure is only logged, and the author spinner gets no entries.
                Log.e("query authorID ", t.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back, view and cancel all lead to the same QueryPortal screen. Submit posts only after
        // checkValidation passes.
        switch (v.getId()) {
            case R.id.back_id:
                switchFragment(new QueryPortal(), "QuerPortal");
                break;
            case R.id.viewQueryButton:
                switchFragment(new QueryPortal(), "QuerPortal");
                break;
            case R.id.submitBt:
                if (checkValidation()) {
                    PostRequest postRequest = new PostRequest();
                    // The id is resolved from the chosen name at this point; it is not stored at
                    // selection time.
                    postRequest.setAuthorId(getAuthorID(authorValue));
                    postRequest.setSalutation(solutionValue);
                    postRequest.setFirstName(firstNameEtxt.getText().toString());
                    postRequest.setMiddleName(middleNameEtxt.getText().toString());
                    postRequest.setLastName(lastNameEtxt.getText().toString());
                    postRequest.setEmail(emailEtxt.getText().toString());
                    postRequest.setMobile(mobileEtxt.getText().toString());
                    postRequest.setQueryTitle(queryTitleEtxt.getText().toString());
                    postRequest.setQueryDescription(queryDescEtxt.getText().toString());

                    // The call is asynchronous, so this form stays on screen until the callback
                    // reports success.
                    callPostWebAPI(postRequest);
                }
                break;
            case R.id.cancelBt:
                switchFragment(new QueryPortal(), "QuerPortal");
                break;
        }
    }

    
    /**
     * Searches authorIDResponse in order for a case-insensitive name match and returns the first
     * match's id, or 0 when none matches. For example, with records (A, 7) and (B, 9), the name
     * "b" returns 9 and an unknown name returns 0.
     */
    private Integer getAuthorID(String selectedAuthor)
    {
        Integer authorID = 0;
        for(int i=0; i<authorIDResponse.size(); i++)
        {
            if(authorIDResponse.get(i).getAuthorName().equalsIgnoreCase(selectedAuthor))
            {
                authorID = authorIDResponse.get(i).getAuthorId();
                break;
            }
        }
        return authorID;
    }

    /**
     * Sends the request. When the body's response code is 0, it shows the server message and
     * returns to QueryPortal. Any other code only logs the message and leaves the form filled in.
     */
    private void callPostWebAPI(PostRequest request) {

        Call<GeneralResponse> call = apiService.postQuery(request);

        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                Log.d("Registration page ", "Token errorBody code: " + response.errorBody());
                // Once the user has left the form (back, view or cancel) there is no screen to
                // tell or leave.
                if (!isAdded()) return;
                GeneralResponse queryResponse = response.body();
                if (queryResponse != null) {
                    // Code 0 is the only value treated as success here.
                    if (queryResponse.getResponseCode() == 0) {
                        Log.d("Post queryResponse ", "response message : " + queryResponse.getResponseMessage());
                        Toast.makeText(getContext(), queryResponse.getResponseMessage(), Toast.LENGTH_SHORT).show();
                        QueryPortal queryPortal = new QueryPortal();
                        switchFragment(queryPortal, "QuerPortal");
                    } else {
                        Log.d("Post queryResponse ", "response message : " + queryResponse.getResponseMessage());
                    }
                } else {
                    Toast.makeText(getContext(), "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                Log.e("post query", t.toString());
            }
        });

    }

    /**
     * Replaces whatever occupies frame_container with the given fragment under the given tag.
     * Nothing is added to the back stack, so this form is discarded.
     */
    private void switchFragment(Fragment fragment, String Tag) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment, Tag).commit();
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Compares by identity with the two spinner fields, since both spinners share this
        // listener.
        if (parent == solutionSpn) {
            solutionValue = parent.getItemAtPosition(pos).toString();
        } else if (parent == authorSpn) {
            authorValue = parent.getItemAtPosition(pos).toString();
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Falls back to the first entry of each list. Both values are set whichever spinner
        // reported no selection.
        solutionValue = solutionList[0];
        authorValue = authorList.get(0);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, marking that field and
     * focusing it; spinner failures show a toast instead. It returns true only when every check
     * passes, and middle and last names are not checked.
     */
    private Boolean checkValidation() {
        if (firstNameEtxt.getText().toString().trim().isEmpty()) {
            firstNameEtxt.setError("first name can not be blank");
            Utils.requestFocus(firstNameEtxt, getActivity().getWindow());
            return false;

        } else if (solutionValue.isEmpty()) {
            Toast.makeText(getContext(), "please select solution from spinner", Toast.LENGTH_SHORT).show();
            return false;
        } else if (authorValue.isEmpty()) {
            Toast.makeText(getContext(), "please select Author from spinner", Toast.LENGTH_SHORT).show();
            return false;
        } else if (emailEtxt.getText().toString().trim().isEmpty()) {
            emailEtxt.setError("emailID can not be blank");
            Utils.requestFocus(emailEtxt, getActivity().getWindow());
            return false;
        } else if (mobileEtxt.getText().toString().trim().isEmpty()) {
            mobileEtxt.setError("mobile number can not be blank");
            Utils.requestFocus(mobileEtxt, getActivity().getWindow());
            return false;
        } else if (queryTitleEtxt.getText().toString().trim().isEmpty()) {
            queryTitleEtxt.setError("Query title can not be blank");
            Utils.requestFocus(queryTitleEtxt, getActivity().getWindow());
            return false;
        } else if (queryDescEtxt.getText().toString().trim().isEmpty()) {
            queryDescEtxt.setError(" Query can not be blank");
            Utils.requestFocus(queryDescEtxt, getActivity().getWindow());
            return false;
        } else if (queryDescEtxt.getText().toString().length() > 500) {
            queryDescEtxt.setError("length of query exceeds from 500 characters");
            Utils.requestFocus(queryDescEtxt, getActivity().getWindow());
            return false;
        } else if (!checkTermCond.isChecked()) {
            // The terms box is checked last, and its error is shown on the checkbox itself.
            checkTermCond.setError("Terms and condition of GSt");
            Utils.requestFocus(checkTermCond, getActivity().getWindow());
            return false;
        } else {
            return true;
        }
    }
}
