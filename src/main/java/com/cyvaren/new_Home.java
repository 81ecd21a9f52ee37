package com.cyvaren;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

public class new_Home extends AppCompatActivity {
    FrameLayout frameLayout;  String userid;   ScrollView scroll;  TextView titlea;  Firebase refe;
    String refer,Server_link,refc; TextView wi,hi; ValueEventListener users;
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__home); scroll = findViewById(R.id.main_lay);
        frameLayout = findViewById(R.id.framelay); Firebase.setAndroidContext(this);
        titlea=findViewById(R.id.titlea); titlea.setText("Home"); userid= Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        refe=new Firebase(f_link.link+"user/"); users= refe.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) { if(dataSnapshot.child(userid).child("referid").exists()){ refc= dataSnapshot.child(userid).child("referid").getValue().toString(); }
            } @Override public void onCancelled(FirebaseError firebaseError) { }
        });
    }
    protected void onDestroy() { super.onDestroy(); refe.removeEventListener(users); }
    private void loadFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager(); FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.framelay, fragment); fragmentTransaction.addToBackStack(null); fragmentTransaction.commit(); }
    public void taskfr(View v) { loadFragment(new content_frag()); new Handler().postDelayed(new Runnable() {
        public void run() { frameLayout.setVisibility(View.VISIBLE); scroll.setVisibility(View.GONE); titlea.setText("Task"); } }, 100);}
    public void onBackPressed(){ super.onBackPressed(); titlea.setText("Home");
        frameLayout.setVisibility(View.GONE); scroll.setVisibility(View.VISIBLE); }
    public void withdraw(View v) { loadFragment(new RequestFragment()); new Handler().postDelayed(new Runnable() {
        public void run() { frameLayout.setVisibility(View.VISIBLE); scroll.setVisibility(View.GONE); titlea.setText("Wallet"); } }, 100); }
    public void history(View v) {
        Bundle bundle = new Bundle(); bundle.putString("edttext", "aa");
        redem_his fragobj = new redem_his(); fragobj.setArguments(bundle); loadFragment(fragobj);
        new Handler().postDelayed(new Runnable() {
            public void run() {  frameLayout.setVisibility(View.VISIBLE); scroll.setVisibility(View.GONE); titlea.setText("History"); }
        }, 100); }
    public void team(View v) { Bundle bundle = new Bundle(); bundle.putString("edttext", "a");
         redem_his fragobj = new redem_his(); fragobj.setArguments(bundle); loadFragment(fragobj);
        new Handler().postDelayed(new Runnable() {
            public void run() {   frameLayout.setVisibility(View.VISIBLE); scroll.setVisibility(View.GONE); titlea.setText("My Team"); }
        }, 100);
    }public void earnmore(View v) { Uri uriUrl = Uri.parse("https://app-site.example/pocket-money-for-2019/"); startActivity(new Intent(Intent.ACTION_VIEW,uriUrl));
    }public void term(View v) { Uri uriUrl = Uri.parse("https://app-site.example/privacy-policy/"); startActivity(new Intent(Intent.ACTION_VIEW,uriUrl));
    }
    public void ShareApp(View v) {
        final String appPackageName = getPackageName(); Intent i=new Intent();
        i.setAction(Intent.ACTION_SEND); i.putExtra(Intent.EXTRA_TEXT, "Find out about "+ getString(R.string.app_name)+" in details with may reward featureslikepaytm cash and other offers"+"\n\nJoin with my referral code is "+refc+"\n\nhttps://play.google.com/store/apps/details?id=" + appPackageName); i.setType("text/plain");
         startActivity(Intent.createChooser(i, "Share via"));}
    public void telegram(View v) { Uri uriUrl = Uri.parse("https://t.me/examplechannel"); startActivity(new Intent(Intent.ACTION_VIEW,uriUrl));
    }public void rateus(View v) {
        final String appPackageName = getPackageName(); try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
         } }
    public void redeem(View v) { loadFragment(new WalletFragment()); new Handler().postDelayed(new Runnable() {
        public void run() { frameLayout.setVisibility(View.VISIBLE); scroll.setVisibility(View.GONE); titlea.setText("Withdraw"); } }, 100);
    }
    public void openhome(View v) { loadFragment(new ShareFragment()); new Handler().postDelayed(new Runnable() {
        public void run() { frameLayout.setVisibility(View.VISIBLE); scroll.setVisibility(View.GONE); titlea.setText("Home"); } }, 100);
    }
}
