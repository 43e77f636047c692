/*
 * Lists leave transactions in a RecyclerView, one leaves_layout row per TransactionLeaves record.
 * The holder looks up the row's text views once, and each bind writes the record's type, dates,
 * status, approver and hours into them. The applied, start and end dates are formatted by AppUtil;
 * the other fields are shown as they come.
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
import apps.webmazix.zetalents_new.all.modal.TransactionLeaves;
import apps.webmazix.zetalents_new.all.util.AppUtil;

import java.util.ArrayList;

public class LeavesAdapter extends RecyclerView.Adapter<LeavesAdapter.MyViewHolder> {

    /**
     * Holds the row's text views so binding does not search the view tree each time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_suffering_text,tv_setDate,tv_setApplyDate,tv_set_status,tv_setApproved_text,
                tv_Set_StartTime,tv_Set_endTime,tv_Set_days;


        public MyViewHolder(View itemView) {
            super(itemView);

            tv_suffering_text=(TextView)itemView.findViewById(R.id.tv_suffering_text);
            tv_setApplyDate=(TextView)itemView.findViewById(R.id.tv_setApplyDate);
            tv_set_status=(TextView)itemView.findViewById(R.id.tv_set_status);
            tv_setApproved_text=(TextView)itemView.findViewById(R.id.tv_setApproved_text);
            tv_setDate=(TextView)itemView.findViewById(R.id.tv_setDate);
            tv_Set_StartTime=(TextView)itemView.findViewById(R.id.tv_Set_StartTime);
            tv_Set_endTime=(TextView)itemView.findViewById(R.id.tv_Set_endTime);
            tv_Set_days=(TextView)itemView.findViewById(R.id.tv_Set_days);

        }
    }
    ArrayList<TransactionLeaves> leaves;
    int width,height;
    Context context;
    private static LayoutInflater inflater = null;
    @Override
    public LeavesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leaves_layout, parent, false);
        return  new MyViewHolder(itemView);
    }
    /**
     * The context must be an Activity, or the cast below throws ClassCastException. width and
     * height are read from the default display once, at construction.
     */
    public LeavesAdapter(Context context, ArrayList<TransactionLeaves> leaves) {
        super();

        this.leaves = leaves;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Activity activity = (Activity) context;
        height = activity.getWindowManager().getDefaultDisplay().getHeight();
        width = activity.getWindowManager().getDefaultDisplay().getWidth();
    }
    @Override
    public void onBindViewHolder(LeavesAdapter.MyViewHolder holder, final int position) {

        final TransactionLeaves currentItem = leaves.get(position);

        // Every displayed field is rewritten on each bind, so a recycled holder shows no stale
        // values from an earlier record.
        holder.tv_suffering_text.setText(currentItem.getType_name());
        // Applied, start and end dates all go through convertComingDateToDisplay.
        holder.tv_setApplyDate.setText(AppUtil.convertComingDateToDisplay(currentItem.getApplied_date()));
        holder.tv_set_status.setText(currentItem.getStatus());
        holder.tv_setApproved_text.setText(currentItem.getApproved_by());
        holder.tv_Set_StartTime.setText(AppUtil.convertComingDateToDisplay(currentItem.getStart_date()));
        holder.tv_Set_endTime.setText(AppUtil.convertComingDateToDisplay(currentItem.getEnd_date()));
        // The days view is filled from the record's no_of_hours value.
        holder.tv_Set_days.setText(currentItem.getNo_of_hours());

    }


    @Override
    public int getItemCount() {
        // The row count follows the list passed in, which is held by reference.
        return leaves.size();
    }
}
