/*
 * Shows overtime records, one row per TransactionOverTime, binding hours, start time,
 * display-formatted start date, amount, status and approver into overtime_layout rows. The adapter
 * keeps the caller's list and reads its size for the row count.
 */
package apps.webmazix.zetalents_new.all.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.modal.TransactionOverTime;
import apps.webmazix.zetalents_new.all.util.AppUtil;

import java.util.ArrayList;

public class OverTimeAdapter extends RecyclerView.Adapter<OverTimeAdapter.MyViewHolder> {
    Context context;
    ArrayList<TransactionOverTime> overtimes;
    int height;
    int width;
    private static LayoutInflater inflater = null;


        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_hour, tv_time, tv_applydate, tv_jod_amount, tv_set_status, tv_setApproved_text;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_hour = itemView.findViewById(R.id.tv_hour);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_applydate = itemView.findViewById(R.id.tv_applydate);
                tv_jod_amount = itemView.findViewById(R.id.tv_jod_amount);
                tv_set_status = itemView.findViewById(R.id.tv_set_status);
                tv_setApproved_text = itemView.findViewById(R.id.tv_setApproved_text);
            }
        }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.overtime_layout, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * The context is cast to Activity here to read the display size, so the adapter must be built
     * with an Activity.
     */
    public OverTimeAdapter(Context context, ArrayList<TransactionOverTime> overtimes) {
        this.overtimes = overtimes;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        TransactionOverTime model = overtimes.get(position);
        String dateString = model.getStart_date();
        // Appends a unit, so a value of 3 shows as 3 hour(s).
        holder.tv_hour.setText(model.getNo_of_hours() + " hour(s)");
        holder.tv_time.setText(model.getStart_time());
        // tv_applydate receives the record's start date after AppUtil.convertComingDateToDisplay
        // reformats it.
        holder.tv_applydate.setText(AppUtil.convertComingDateToDisplay(dateString));
        // A null or empty price shows 0.00, so the amount view is never blank. A set price gets
        // two leading spaces, so 12.5 shows as "  12.5".
        if (model.getPrice() != null && !model.getPrice().isEmpty()) {
            holder.tv_jod_amount.setText("  " + model.getPrice());
        } else {
            holder.tv_jod_amount.setText("0.00");
        }
        // Status and approver are shown as received, with no mapping or fallback.
        holder.tv_set_status.setText(model.getStatus());
        holder.tv_setApproved_text.setText(model.getApproved_by());

    }

    @Override
    public int getItemCount() {
        return overtimes.size();
    }

}
