/*
 * Signs a device up under a referral code. On the button, all three trimmed fields must be filled,
 * then ref/<code> is read to find the referrer. Next the totaluser/refercode counter is read and
 * raised by one to give the new user's own code. Then the user record, the code's ref entry and a
 * team entry under the referrer are written and the screen closes. The two reads nest, so every
 * write waits for both answers, and every record is keyed by the ANDROID_ID read in onCreate.
 */
package com.cyvaren;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

public class signup extends AppCompatActivity {
    EditText name, number, refer;
    Button signup_btn;
    String user;
    Firebase checkall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        Firebase.setAndroidContext(this);
        name = findViewById(R.id.name);
        number = findViewById(R.id.number);
        refer = findViewById(R.id.refer);
        signup_btn = findViewById(R.id.signup_btn);
        // The device's ANDROID_ID is the key for user/, the value stored under ref/ and what the
        // tests set to USER.
        user = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // f_link.link is read once here, so a test must set it before this activity is built.
        checkall = new Firebase(f_link.link);
        signup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String n = name.getText().toString().trim();
                final String num = number.getText().toString().trim();
                final String code = refer.getText().toString().trim();
                // Checked before any database call, so a missing field gives its toast at once and
                // writes nothing.
                if (n.isEmpty() || num.isEmpty() || code.isEmpty()) {
                    Toast.makeText(signup.this, "Fill all fields", Toast.LENGTH_SHORT).show();
                    return;
                }
                // ref/<code> maps a referral code to the id of the user who owns it; a code with
                // no entry is refused.
                checkall.child("ref").child(code).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (!dataSnapshot.exists()) {
                            Toast.makeText(signup.this, "Invalid Referral Code", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // by is the referrer's id, stored below as By and used as the team key.
                        final String by = dataSnapshot.getValue().toString();
                        checkall.child("totaluser").child("refercode").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // Assumes the counter holds a decimal number; for example 73624
                                // becomes 73625, which is both the new counter value and this
                                // user's own code.
                                String referid = String.valueOf(Integer.parseInt(dataSnapshot.getValue().toString()) + 1);
                                checkall.child("totaluser").child("refercode").setValue(referid);
                                // Registers the new code so later sign-ups with 73625 find this
                                // user as referrer.
                                checkall.child("ref").child(referid).setValue(user);
                                Map<String, Object> account = new HashMap<>();
                                account.put("income", "0");
                                account.put("R", "0");
                                account.put("W", "0");
                                account.put("number", num);
                                account.put("By", by);
                                account.put("referid", referid);
                                // income, R and W start as the text "0"; the tests read them back
                                // as strings.
                                checkall.child("user").child(user).setValue(account);
                                StudentDetails member = new StudentDetails();
                                member.setStudentName(n);
                                member.setStudentPhoneNumber(num);
                                // push adds one entry under a generated key, so each referrer's
                                // team grows by one per sign-up.
                                checkall.child("team").child(by).push().setValue(member);
                                // Runs only after every write has been issued, which is why the
                                // tests wait for isFinishing before reading.
                                finish();
                            }

                            @Override
                            public void onCancelled(FirebaseError firebaseError) {

                            }
                        });
                    }

                    @Override
                    public void onCancelled(FirebaseError firebaseError) {

                    }
                });
            }
        });
    }
}
