/*
 * Writes one sample record to the his node on creation: it fills NameHolder and NumberHolder,
 * copies them into a StudentDetails, stores it under a new push key and shows a toast.
 */
package com.cyvaren;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.firebase.client.Firebase;

public class demo extends AppCompatActivity {
    public static final String Database_Path = "Student_Details_Database";
    Firebase firebase;
    String NameHolder ;
    String NumberHolder ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        Firebase.setAndroidContext(this);
        firebase= new Firebase(f_link.link+"his/");
        StudentDetails studentDetails=new StudentDetails();
        // Must run before the setters below, or they would receive null.
        setSampleData();
        studentDetails.setStudentName(NameHolder);
        studentDetails.setStudentPhoneNumber(NumberHolder);
        String id=firebase.push().getKey();
        firebase.child(id).setValue(studentDetails);
        // Shown as soon as setValue is called, without waiting for the write to finish.
        Toast.makeText(demo.this,"Data Inserted Successfully into Firebase Database", Toast.LENGTH_LONG).show();
    }
    public void setSampleData(){
        NameHolder = "sampleuser" ;
        NumberHolder = "5550100000" ;
    }
}
