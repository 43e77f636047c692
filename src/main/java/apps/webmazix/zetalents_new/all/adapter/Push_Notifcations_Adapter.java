/*
 * Binds a list of Notifications to row_notifications rows, one title and one message per row. The
 * list is held by reference, so its current size is the row count.
 */
package apps.webmazix.zetalents_new.all.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.modal.Notifications;

import java.util.ArrayList;

/**
 * The constructor uses the context only for the inflater service, so it need not be an Activity.
 */
public class Push_Notifcations_Adapter extends RecyclerView.Adapter<Push_Notifcations_Adapter.MyViewHolder> {
    Context context;
    ArrayList<Notifications> arr_Notification;
    private static LayoutInflater inflater = null;


        /**
         * Looks up the two text views once per holder, so binding does not search the view tree
         * again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_title, tv_message;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_message = itemView.findViewById(R.id.tv_message);

            }
        }


    public Push_Notifcations_Adapter(Context context, ArrayList<Notifications> arr_Notification) {
        this.arr_Notification = arr_Notification;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);




    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_notifications, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Fetches by the bound position, which must lie within the list's current size.
        Notifications model = arr_Notification.get(position);
        String strTitle = model.getNotification_title();
        String strMessage=model.getNotification_message();
        // A null title or message blanks the text, so a recycled holder does not keep the
        // previous row's text.
        if (strTitle != null) {
            holder.tv_title.setText(strTitle);

        } else {
            holder.tv_title.setText("");
        }
        // Checked apart from the title, so a row can show a title with an empty message or the
        // reverse.
        if(strMessage !=null){
            holder.tv_message.setText(strMessage);
        } else {
            holder.tv_message.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // Reads the list size on every call, so rows added to the caller's list appear once the
        // adapter is notified.
        return arr_Notification.size();
    }


}
