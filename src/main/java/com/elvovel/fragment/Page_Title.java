/*
 * Loads one page by id from the server and shows its title in a TextView and its HTML content in a
 * WebView. onCreateView reads the page id from the arguments. When online, executeServerReq builds
 * an AsyncReuse for the English or the other-language endpoint, and the request is configured and
 * executed. The fragment registers itself as the GetResponse, so the reply comes back through
 * getData. Offline, a Snackbar reports the connection error instead.
 */
package com.elvovel.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvovel.App;
import com.elvovel.AsyncReuse.AsyncReuse;
import com.elvovel.AsyncReuse.GetResponse;
import com.elvovel.R;
import com.elvovel.constants.Api;
import com.elvovel.constants.Constants;
import com.elvovel.utility.LogUtil;
import com.elvovel.utility.MyUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Page_Title extends Fragment implements GetResponse {
    private static final String TAG = Page_Title.class.getSimpleName();

    WebView wb_content;
    View view;
    private AsyncReuse requestServer;
    TextView titletxt;
    TextView pagetitle;
    /**
     * Page id taken from the arguments and appended to the endpoint URL in executeServerReq.
     */
    String id;
    RelativeLayout rlylinkpage;


    String title;
    String txttitle;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public Page_Title() {
        // Required empty public constructor
    }


    public static Page_Title newInstance(String param1, String param2) {
        Page_Title fragment = new Page_Title();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_page_title, container, false);

        rlylinkpage = (RelativeLayout) view.findViewById(R.id.rlylinkpage);
        pagetitle = (TextView)view.findViewById(R.id.pagetitle);
        wb_content=(WebView) view.findViewById(R.id.wb_content);

        Bundle arg = getArguments();
        // Arguments must be set, with the page id under Constants.id; if that key is missing, id
        // stays null and the URL ends in the text null.
        id = arg.getString(Constants.id);


        if(App.Utils.IsInternetOn()){
            // executeServerReq creates requestServer, so it has to run before the configuration
            // calls below.
            executeServerReq();

            // The request is given the string id=1, the method POST and the loading text; the page
            // itself is chosen by the id in the URL.
            requestServer.getObjectQ("id=1");
            requestServer.getRequestMethod("POST");
            requestServer.setDialogtext("Loading...");
            requestServer.execute();
        }else{
            Snackbar.make(rlylinkpage, getResources().getString(R.string.internet_connection_error), Snackbar.LENGTH_LONG).show();
        }


        return view;
    }

    private void executeServerReq() {
        // A stored English language setting picks Api.fcpageEglish and any other value picks
        // Api.fcpageArbi; both branches register this fragment as getResponse so getData receives
        // the reply.
        if(MyUtils.getString(Constants.LANGUAGE).equals(Constants.IS_ENGLISH)){
            requestServer = new AsyncReuse(Api.fcpageEglish+id, true, getActivity(), getContext());
            requestServer.getResponse = this;
        }else {
            requestServer = new AsyncReuse(Api.fcpageArbi+id, true, getActivity(), getContext());
            requestServer.getResponse = this;
        }
    }

    /**
     * A response without the title or content key throws JSONException. That is caught here, the
     * exception text is shown as a toast, and both views are left as they were.
     */
    @Override
    public void getData(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);

            LogUtil.Print(TAG, jsonObject.toString());
            title = jsonObject.getString(Constants.title);
            txttitle = jsonObject.getString(Constants.content);

            pagetitle.setText(title);
            // The content is treated as HTML decoded as UTF-8; a null encoding means the data is
            // not base64.
            wb_content.loadData(txttitle, "text/html; charset=UTF-8", null);


        } catch (JSONException e) {
            e.printStackTrace();
            MyUtils.makeToast(e.toString());
        }

    }

    /**
     * Forwards uri only while mListener is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
