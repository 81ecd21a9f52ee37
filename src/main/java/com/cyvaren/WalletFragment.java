/*
 * Shows the device user's balance and lets them spend 200 income units on a redemption request. A
 * persistent listener on the user node keeps income, w and num current and enables the button only
 * at 200 or more. The click handler writes the debit, a redemption entry and a history entry from
 * those cached values, and onDestroyView removes the listener.
 */
package com.cyvaren;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

public class WalletFragment extends Fragment {
    Button req;
    Firebase getAll;
    String user;
    Firebase redems;
    Firebase his;
    int income;
    String num;
    int w;
    ProgressDialog dialog;
    TextView errortxt;
    ValueEventListener balance;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_wallet, container, false);
        req=rootView.findViewById(R.id.req);
        errortxt=rootView.findViewById(R.id.errort);
        Firebase.setAndroidContext(getContext());
        user = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        getAll=new Firebase(f_link.link+"user/"+user+"/");
        redems=new Firebase(f_link.link+"redems/");
        his=new Firebase(f_link.link+"his/"+user+"/");
        dialog = new ProgressDialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(R.layout.myprogress);
        // The returned listener is kept in balance so onDestroyView can detach this same instance.
        balance=getAll.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // income, W and number are stored as strings and parsed here; all three children
                // must exist for this callback to complete.
                income=Integer.parseInt(dataSnapshot.child("income").getValue().toString());
                w=Integer.parseInt(dataSnapshot.child("W").getValue().toString());
                num=dataSnapshot.child("number").getValue().toString();
                if(income>=200){
                    errortxt.setText("Request 4rs Paytm cash to "+num);
                    req.setEnabled(true);
                }else{
                    // Dividing by 50.0 gives rupees, e.g. income 150 shows Rs 3.0, so the 200-unit
                    // threshold equals the 4rs request.
                    double res=income/50.0;
                    errortxt.setText("Your Have Rs "+String.valueOf(res)+" balance. You can make request of 4rs");
                    req.setEnabled(false);
                }
                // This listener fires on every later change too, so the dialog is dismissed only
                // while still showing.
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                dialog.dismiss();
                Toast.makeText(getActivity(), firebaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        req.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the income cached by the last onDataChange; W rises by the same 200, e.g.
                // income 230 and W 0 become 30 and 200. These writes re-fire the listener, which
                // refreshes the text and button.
                getAll.child("income").setValue(String.valueOf(income-200));
                getAll.child("W").setValue(String.valueOf(w+200));
                // One push key from his links the redemption entry under
                // redems/<user>/<key>/<number> with the matching history entry.
                String key=his.push().getKey();
                redems.child(user).child(key).child(num).setValue("4rs Paytm");
                Toast.makeText(getActivity(),"Redem Success",Toast.LENGTH_SHORT).show();
                his.child(key).child("studentName").setValue(num);
                his.child(key).child("studentPhoneNumber").setValue("4rs to Paytm");
            }
        });
        return rootView;

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getAll.removeEventListener(balance);
    }

}
