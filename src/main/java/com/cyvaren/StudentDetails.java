/*
 * Holds a name and a phone number behind getters and setters with an empty constructor; the tests
 * read it back from the database as a map keyed studentName and studentPhoneNumber.
 */
package com.cyvaren;

public class StudentDetails {
    private String studentName;
    private String studentPhoneNumber;

    public StudentDetails() {
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentPhoneNumber() {
        return studentPhoneNumber;
    }

    public void setStudentPhoneNumber(String studentPhoneNumber) {
        this.studentPhoneNumber = studentPhoneNumber;
    }
}
