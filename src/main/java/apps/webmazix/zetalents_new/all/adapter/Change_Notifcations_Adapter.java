/*
 * Fills a RecyclerView with Notifications. Each row shows the employee name in the session
 * language, the request name, and a details button whose style alternates between rows. Tapping a
 * row opens the notification detail activity and passes it the Notifications object at that row's
 * position. The constructor casts its context to Activity_ChangeNotification, so the adapter can
 * only be created from that activity; any other context throws ClassCastException.
 */
package apps.webmazix.zetalents_new.all.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.activity.Activity_ChangeNotification;
import apps.webmazix.zetalents_new.all.activity.Activity_Notificationdetails;
import apps.webmazix.zetalents_new.all.modal.Notifications;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppSession;

import java.util.ArrayList;

public class Change_Notifcations_Adapter extends RecyclerView.Adapter<Change_Notifcations_Adapter.MyViewHolder> {

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_message;
        TextView btn_details;

        public MyViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_message = (TextView) view.findViewById(R.id.tv_message);
            btn_details = (TextView) view.findViewById(R.id.btn_details);

            // The listener is attached once per holder, not on every bind. That is why it reads
            // the list at the holder's position at click time instead of capturing an item.
            // putExtra only accepts the object if Notifications is Serializable or Parcelable.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, Activity_Notificationdetails.class);
                    i.putExtra("Notificationdetails", arr_Notification.get(getPosition()));
                    context.startActivity(i);
                }
            });

        }
    }

    ArrayList<Notifications> arr_Notification;
    Context context;
    Activity_ChangeNotification activity_changeNotification;
    private static LayoutInflater inflater = null;

    public Change_Notifcations_Adapter(Context context, ArrayList<Notifications> arr_Notification) {
        this.arr_Notification = arr_Notification;
        this.activity_changeNotification = (Activity_ChangeNotification) context;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_changeflow_notifications, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The same list reference passed to the constructor is read here. Changes the caller makes
        // to that list show up once the adapter is notified.
        final Notifications notifications = arr_Notification.get(position);

        // Even rows get a filled button with white text and odd rows an unfilled one with
        // primary-coloured text, so a reused holder never carries the other row's colour.
        if (position % 2 == 0) {
            holder.btn_details.setBackgroundResource(R.drawable.btn_capsule_filled);
            holder.btn_details.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            holder.btn_details.setBackgroundResource(R.drawable.btn_capsule_unfilled);
            holder.btn_details.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }

        // Despite its name, Title holds the request name and is written to tv_message, not
        // tv_title.
        String Title = notifications.getRequestName();

        // The session language must be non-null, or equals throws NullPointerException. With "ar"
        // the Arabic employee name is used; any other language uses the default name. A null or
        // empty name in the chosen language blanks the title and does not fall back to the other
        // language.
        if (MyAppSession.lang.equals("ar")) {
            if (notifications.getEmployeeNameAr() != null && !notifications.getEmployeeNameAr().isEmpty()) {
                holder.tv_title.setText(notifications.getEmployeeNameAr());
            } else {
                // An explicit blank is needed because a recycled holder would otherwise keep the
                // previous row's name.
                holder.tv_title.setText("");
            }
        } else if (notifications.getEmployeeName() != null && !notifications.getEmployeeName().isEmpty()) {
            holder.tv_title.setText(notifications.getEmployeeName());
        } else {
            holder.tv_title.setText("");
        }


        // A null request name blanks tv_message, so a reused row does not keep the previous text.
        if (Title != null) {
            holder.tv_message.setText(Title);
        } else {
            holder.tv_message.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // The count always equals the current list size, so an empty list shows no rows.
        return arr_Notification.size();
    }
}
