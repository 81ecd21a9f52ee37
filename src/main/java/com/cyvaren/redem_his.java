package com.cyvaren;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class redem_his extends Fragment {
    RecyclerView recyclerView;
    ProgressDialog dialog;
    RecyclerView.Adapter adapter;
    String user; Firebase database;
    List<StudentDetails> list = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_redem_his, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        String value = getArguments().getString("edttext");
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dialog = new ProgressDialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setIndeterminate(true); dialog.setCancelable(false); dialog.show();
        dialog.setContentView(R.layout.myprogress);
        user= Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID); Firebase.setAndroidContext(getContext());
        if(value.length()==2){ database = new Firebase(f_link.link+"his/"+user+"/"); }else{ database = new Firebase(f_link.link+"team/"+user+"/"); }
        database.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) { list.clear();
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                    StudentDetails details = dataSnapshot1.getValue(StudentDetails.class);
                    list.add(details); }
                adapter = new RecyclerViewAdapter(getContext(), list); recyclerView.setAdapter(adapter); dialog.dismiss(); }
            @Override public void onCancelled(FirebaseError firebaseError) {
                dialog.dismiss(); Toast.makeText(getContext(), firebaseError.getMessage(), Toast.LENGTH_SHORT).show(); } }); return view; }
    }
