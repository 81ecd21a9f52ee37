/*
 * Fragment that shows one notice message loaded from the database root. It opens a non-cancelable
 * progress dialog, reads the root once, copies noti/1 into the noti TextView when that child
 * exists, and dismisses the dialog on both success and failure.
 */
package com.cyvaren;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

public class ShareFragment extends Fragment {
    TextView noti;
    ProgressDialog dialog;
    Firebase getnoti;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_share, container, false);
        // The Firebase client needs its Android context set before the reference below is built.
        Firebase.setAndroidContext(getContext());
        noti=rootView.findViewById(R.id.noti);
        dialog = new ProgressDialog(getContext());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(R.layout.myprogress);
        getnoti=new Firebase(f_link.link);
        // A single-value listener reads once and detaches, so later edits to the notice appear
        // only when the view is recreated.
        getnoti.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // When noti/1 is missing the TextView keeps its layout text, but the dialog is
                // still dismissed.
                if(dataSnapshot.child("noti").child("1").exists()){
                    noti.setText(dataSnapshot.child("noti").child("1").getValue().toString());
                }
                dialog.dismiss();
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                dialog.dismiss();
                Toast.makeText(getContext(), firebaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        return rootView;

    }

}
