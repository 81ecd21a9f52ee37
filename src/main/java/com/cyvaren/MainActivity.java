/*
 * Launch screen that sends a device to the home or signup screen, depending on whether a user
 * record keyed by its ANDROID_ID exists in the Firebase database. onCreate seeds default nodes
 * once, when totaluser/refercode is missing, and also records the app name and database link under
 * a new key at the save location. onResume shows a blocking progress dialog, reads the per-device
 * user node once, and opens new_Home or signup. The exit string carries state between calls: once
 * home has opened, the next resume closes the app instead of checking again.
 */
package com.cyvaren;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

public class MainActivity extends AppCompatActivity {
    Button google_btn;
    Firebase getData;
    String user;
    ProgressDialog dialog;
    String exit;
    Firebase insertlink;
    Firebase checkall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Firebase.setAndroidContext(this);
        // Length 1 means "check the database"; onDataChange lengthens it to 2 after opening
        // new_Home, and onResume then exits.
        exit="a";
        user = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        insertlink=new Firebase(f_link.save);
        getData=new Firebase(f_link.link+"/user/"+user+"/");
        checkall=new Firebase(f_link.link);
        checkall.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The refercode child marks a seeded database, so the default writes below run
                // only while it is absent.
                if(!dataSnapshot.child("totaluser").child("refercode").exists()){
                    checkall.child("totaluser").child("refercode").setValue("73624");
                    checkall.child("user").child("123").child("income").setValue("0");
                    checkall.child("user").child("123").child("R").setValue("0");
                    checkall.child("ref").child("123272").setValue("123");
                    // push() makes a new unique key on every seeding run, so each run adds an
                    // entry rather than overwriting one.
                    String key=insertlink.push().getKey();
                    String name=getResources().getString(R.string.app_name);
                    insertlink.child(key).child("studentName").setValue(name);
                    insertlink.child(key).child("studentPhoneNumber").setValue(f_link.link);
                }
            }

            // Read errors are ignored, so seeding is simply skipped for this launch.
            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }
    @Override
    public void onResume()
    {
        super.onResume();
        if (exit.length()==2) {
            super.onBackPressed();
            finish();
            System.exit(0);
        }
        else
        {
            dialog = new ProgressDialog(MainActivity.this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
            // Called after show() because ProgressDialog builds its own layout when first shown,
            // which would replace a view set earlier.
            dialog.setContentView(R.layout.myprogress);
            // The dialog is not cancelable and stays up until one of these callbacks dismisses it.
            getData.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        startActivity(new Intent(MainActivity.this, new_Home.class));
                        exit="aa";
                        dialog.dismiss();
                    } else {
                        // exit is left unchanged, so returning from signup repeats this check and
                        // reaches home once the user node exists.
                        startActivity(new Intent(MainActivity.this, signup.class));
                        dialog.dismiss();
                    }
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                    dialog.dismiss();
                    Toast.makeText(getApplicationContext(), firebaseError.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * Waits one second through a Handler, then shows a centred toast with the launcher icon placed
     * before the text, and opens signup without reading the database.
     */
    public void openSignup(View view) {
        new Handler().postDelayed(new Runnable(){
            public void run(){
                Toast toast = Toast.makeText(getApplicationContext(), "Google Signup Success", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                LinearLayout toastContentView = (LinearLayout) toast.getView();
                ImageView image = new ImageView(getApplicationContext());
                image.setImageResource(R.mipmap.ic_launcher);
                toastContentView.addView(image, 0);
                toast.show();
                startActivity(new Intent(MainActivity.this,signup.class));
            }
        }, 1000L);
    }
}
