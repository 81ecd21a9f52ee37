/*
 * Daily task screen: a persistent listener on task/<ANDROID_ID> tracks view and total counters,
 * shows how many of 48 views remain and updates the click and install counts. The go button uses
 * those same cached counters to pick which kind of main_earn task to launch. If the node lacks
 * total, the listener writes view and total as 0, which fires it again with seeded values.
 * onDestroyView detaches the listener.
 */
package com.cyvaren;

import android.app.ProgressDialog;
import android.content.Intent;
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

public class content_frag extends Fragment {
    Button go;
    TextView imptxt;
    TextView click;
    Firebase getTask;
    TextView install;
    String user;
    int views;
    int total;
    ProgressDialog dialog;
    ValueEventListener tasks;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_content_frag, container, false);
        Firebase.setAndroidContext(getContext());
        dialog = new ProgressDialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(R.layout.myprogress);
        go=rootView.findViewById(R.id.go);
        imptxt=rootView.findViewById(R.id.imptxt);
        click=rootView.findViewById(R.id.click);
        install=rootView.findViewById(R.id.install) ;
        user = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        getTask=new Firebase(f_link.link+"task/"+user+"/");
        // Dismissed right after being shown, so the later isShowing check normally finds it
        // already closed.
        dialog.dismiss();
        tasks=getTask.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Only total is checked, but view is parsed too, so both must exist once total
                // does.
                if(dataSnapshot.child("total").exists()){
                    views=Integer.parseInt(dataSnapshot.child("view").getValue().toString()) ;
                    total=Integer.parseInt(dataSnapshot.child("total").getValue().toString());
                    // e.g. view 12 shows 36 views remaining.
                    imptxt.setText(String.valueOf(48-views));
                    // Totals 0 and 1 count down the click task, 2 to 4 count down the install
                    // tasks; any other value changes neither text.
                    if(total==0){
                        click.setText("1");
                    }else if(total==1){
                        click.setText("0");
                    }else if(total==2){
                        install.setText("2");
                    }else if(total==3){
                        install.setText("1");
                    }else if(total==4){
                        install.setText("0");
                    }
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                }else{
                    // Writing these children fires this listener again, which then takes the
                    // branch above.
                    getTask.child("view").setValue("0");
                    getTask.child("total").setValue("0");
                }
            }

            // Errors are ignored, leaving views and total at 0, so the go button starts an
            // impression task.
            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the checkpoints 12, 24, 36 and 48 views, if total has reached that
                // checkpoint's number (1 to 4) viewing continues, otherwise the pending click or
                // install task opens; e.g. views 24 with total 1 opens startins, with total 2
                // startimp.
                if(views==12){
                    if(total==1){
                        startimp();
                    }else{
                        startclick();
                    }
                }else if(views==24){
                    if(total==2){
                        startimp();
                    }else{
                        startins();
                    }
                }else if(views==36){
                    if(total==3){
                        startimp();
                    }else{
                        startins();
                    }
                }else if(views==48){
                    if(total==4)
                    {
                        Toast.makeText(getActivity(),"Today TaskCompleted",Toast.LENGTH_SHORT).show();
                    }else{
                        startins();
                    }
                }else if(views>48){
                    // Past 48 views nothing more is launched.
                    Toast.makeText(getActivity(),"Today TaskCompleted",Toast.LENGTH_SHORT).show();
                }else{
                    startimp();
                }
            }
        });
        return rootView;

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getTask.removeEventListener(tasks);
    }
    /**
     * The three starters differ only in the type extra given to main_earn: iii, ii or i.
     */
    private void startins(){
        Intent intent=new Intent(getActivity(),main_earn.class);
        intent.putExtra("type","iii");
        startActivity(intent);
    }
    private void startclick(){
        Intent intent=new Intent(getActivity(),main_earn.class);
        intent.putExtra("type","ii");
        startActivity(intent);
    }
    private void startimp(){
        Intent intent=new Intent(getActivity(),main_earn.class);
        intent.putExtra("type","i");
        startActivity(intent);
    }
}
