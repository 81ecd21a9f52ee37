/*
 * Fragment that inflates the fragment_request layout and returns it as is; onCreateView binds no
 * widgets, starts no database reads and shows no dialog.
 */
package com.cyvaren;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.client.Firebase;

public class RequestFragment extends Fragment {
    Button btn;
    EditText amount;
    EditText mobile;
    String userid;
    TextView bal;
    Firebase checktask;
    ProgressDialog dialog;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.fragment_request, container, false);
        return rootView;
    }
    Firebase balance;
    Firebase req;
    Firebase reqhis;
}
