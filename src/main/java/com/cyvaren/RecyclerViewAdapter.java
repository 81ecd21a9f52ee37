/*
 * Shows a list of StudentDetails as rows. onCreateViewHolder inflates recyclerview_items, and the
 * ViewHolder finds its two text views once. onBindViewHolder then copies the name and phone number
 * at each position into a reused holder. The list is kept by reference, so getItemCount and
 * binding always read its current contents.
 */
package com.cyvaren;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    Context context;
    List<StudentDetails> list;

    public RecyclerViewAdapter(Context context, List<StudentDetails> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // False leaves attaching to RecyclerView, which adds the row itself; parent still supplies
        // the row's layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getStudentName());
        holder.number.setText(list.get(position).getStudentPhoneNumber());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView number;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.studentName);
            number = itemView.findViewById(R.id.studentPhoneNumber);
        }
    }
}
