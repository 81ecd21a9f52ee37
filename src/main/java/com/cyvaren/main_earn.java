package com.cyvaren;

import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class main_earn extends AppCompatActivity {
    String task_type;
    String user;  String lev1,lev2; String Clicked,click;
    int taskbal,afterin,before;
    Firebase getimp,level1,level2,Addm,countit;
    private InterstitialAd mInterstitialAd;
    TextView countdown,task_t;
    AdView mAdView,ad2;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_earn);
        task_type= getIntent().getStringExtra("type"); countdown= findViewById(R.id.anim); task_t=findViewById(R.id.text_t);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.inter));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        //Banner Ad loading
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner));
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //Banner Ad loading
        ad2 = findViewById(R.id.adView1);
        ad2.loadAd(adRequest);
        Clicked=  "no"; click="no";
        if(task_type.length()==1)
        {
            taskbal= 0;
            task_t.setText("");
        }
        if(task_type.length()==2){
            countdown.setVisibility(View.GONE); task_t.setVisibility(View.VISIBLE);
            task_t.setText("Click on Banner Ad and wait for 20 seconds");
            taskbal= 25; click="no";
        }
        if(task_type.length()==3){
            countdown.setVisibility(View.GONE); task_t.setVisibility(View.VISIBLE);
            task_t.setText("Install App by Clicking on Banner Ad\nand\nopen App for 10 seconds");
            taskbal= 25; before = getPackageManager().getInstalledApplications(0).size(); }
        user= Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); Firebase.setAndroidContext(this);
        mInterstitialAd.setAdListener(new AdListener(){
            public void onAdLoaded(){ mInterstitialAd.show();
                if(task_type.length()==1){
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            countdown.setText("9");
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    countdown.setText("8");
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            countdown.setText("7");
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    countdown.setText("6");
                                                    new Handler().postDelayed(new Runnable() {
                                                        public void run() {
                                                            countdown.setText("5");
                                                            new Handler().postDelayed(new Runnable() {
                                                                public void run() {
                                                                    countdown.setText("4");
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        public void run() {
                                                                            countdown.setText("3");
                                                                            new Handler().postDelayed(new Runnable() {
                                                                                public void run() {
                                                                                    countdown.setText("2");
                                                                                    Toast toast=Toast.makeText(getApplicationContext(), "Impression Success", Toast.LENGTH_SHORT);
                                                                                    completeit();  toast.show();
                                                                                }
                                                                            }, 1400);
                                                                        }
                                                                    }, 1400);
                                                                }
                                                            }, 1400);
                                                        }
                                                    }, 1400);
                                                }
                                            }, 1400);
                                        }
                                    }, 1400);
                                }
                            }, 1200);
                        }
                    }, 1200);
                }else if(task_type.length()==2){
                    Toast.makeText(getApplicationContext(), "Click This Ad", Toast.LENGTH_SHORT).show();
                }else if(task_type.length()==3){ Toast.makeText(getApplicationContext(), "Install App", Toast.LENGTH_SHORT).show();
                    before = getPackageManager().getInstalledApplications(0).size();
                }

            } public void onAdOpened(){ }public void onAdLeftApplication() {
                Clicked=  "yes"; if (task_type.length()!=1) {
                    if (task_type.length()==2)
                {   Toast.makeText(getApplicationContext(), "Wait for 20 seconds", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                    public void run() {
                         click="yes";         }}, 18000);
                }else if (task_type.length()==3){ Toast.makeText(getApplicationContext(), "Download This App", Toast.LENGTH_SHORT).show();}} }
            public void onAdClosed(){} public void onAdFailedToLoad(int i){} });
         mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                Clicked=  "yes"; if (task_type.length()!=1) {
                    if (task_type.length()==2)
                    {   Toast.makeText(getApplicationContext(), "Wait for 20 seconds", Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                click="yes";         }}, 18000);
                    }else if (task_type.length()==3){ Toast.makeText(getApplicationContext(), "Download This App", Toast.LENGTH_SHORT).show();}} } });
        ad2.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                Clicked=  "yes"; if (task_type.length()!=1) {
                    if (task_type.length()==2)
                    {   Toast.makeText(getApplicationContext(), "Wait for 20 seconds", Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                click="yes";         }}, 18000);
                    }else if (task_type.length()==3){ Toast.makeText(getApplicationContext(), "Download This App", Toast.LENGTH_SHORT).show();}} } });  }
    private void counttask() {
        countit = new Firebase(f_link.link+"task/"+user+"/"); countit.addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) { if(dataSnapshot.child("total").exists()){
                int vie = Integer.parseInt(dataSnapshot.child("total").getValue().toString());
                        countit.child("total").setValue(String.valueOf(vie+1));
            } else{ countit.child("total").setValue("1"); }} public void onCancelled(FirebaseError firebaseError) { }}); }
    private void completeit() {
        getimp = new Firebase(f_link.link+"task/"+user+"/"); Addm = new Firebase(f_link.link+"user/"+user+"/"); getimp.addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                int vie = Integer.parseInt(dataSnapshot.child("view").getValue().toString());
                getimp.child("view").setValue(String.valueOf(vie+1));
                // credit the user, then the referrer and the referrer's referrer
                Addm.addListenerForSingleValueEvent(new ValueEventListener() { public void onDataChange(DataSnapshot dataSnapshot) {
                int mon= Integer.parseInt(dataSnapshot.child("income").getValue().toString());
                Addm.child("income").setValue(String.valueOf(mon+taskbal));
                if(dataSnapshot.child("By").exists()){
                lev1= dataSnapshot.child("By").getValue().toString();
                level1 = new Firebase(f_link.link+"user/"+lev1+"/");
                level1.addListenerForSingleValueEvent(new ValueEventListener() { @Override public void onDataChange(DataSnapshot dataSnapshot) {
                                int mon1= Integer.parseInt(dataSnapshot.child("income").getValue().toString());
                                level1.child("income").setValue(String.valueOf(mon1+2));
                                int mon2= Integer.parseInt(dataSnapshot.child("R").getValue().toString());
                                level1.child("R").setValue(String.valueOf(mon2+2));
                               if(dataSnapshot.child("By").exists()){
                                lev2= dataSnapshot.child("By").getValue().toString();
                                level2 = new Firebase(f_link.link+"user/"+lev2+"/");
                                level2.addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override public void onDataChange(DataSnapshot dataSnapshot) {
                                                int mon3 = Integer.parseInt(dataSnapshot.child("income").getValue().toString());
                                                level2.child("income").setValue(String.valueOf(mon3 + 1));
                                                int mon4 = Integer.parseInt(dataSnapshot.child("R").getValue().toString());
                                                level2.child("R").setValue(String.valueOf(mon4 + 1));
                                            } @Override public void onCancelled(FirebaseError firebaseError) { }});
                                   }} @Override public void onCancelled(FirebaseError firebaseError) {} });
                }
                  } public void onCancelled(FirebaseError firebaseError) {} });
                finish();
            }
            public void onCancelled(FirebaseError firebaseError) {
                Toast.makeText(getApplicationContext(), firebaseError.getMessage(), Toast.LENGTH_SHORT).show(); finish(); } });
    }public void onResume() { super.onResume(); if (Clicked.length()==3) { Clicked= "no"; if(task_type.length()!=1){
        if(task_type.length()==2){
            if(click.length()==3){
                Toast.makeText(getApplicationContext(), "Click Success", Toast.LENGTH_SHORT).show(); counttask(); completeit();
            }else { Toast.makeText(getApplicationContext(), "Click Failed", Toast.LENGTH_SHORT).show(); finish();}
        }else if(task_type.length()==3){
            afterin = getPackageManager().getInstalledApplications(0).size();
            if(before==afterin){
                Toast.makeText(getApplicationContext(), "Install Failed", Toast.LENGTH_SHORT).show(); finish();
            }else { Toast.makeText(getApplicationContext(), "Install Sucess", Toast.LENGTH_SHORT).show(); counttask(); completeit(); }
        }
    }
        }
    } @Override public void onBackPressed() { Toast.makeText(getApplicationContext(), "Wait 10 Seconds", Toast.LENGTH_SHORT).show(); }
}
