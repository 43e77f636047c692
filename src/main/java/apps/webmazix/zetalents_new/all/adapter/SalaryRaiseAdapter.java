/*
 * Provides a RecyclerView adapter over a list of SalaryRaise entries whose rows reuse the
 * leaves_layout card. Each holder looks up eight text views from that layout once, and the row
 * count follows the size of the list passed in.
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
import apps.webmazix.zetalents_new.all.modal.SalaryRaise;

import java.util.ArrayList;

public class SalaryRaiseAdapter extends RecyclerView.Adapter<SalaryRaiseAdapter.MyViewHolder> {
    Context context;
    ArrayList<SalaryRaise> salaryRaises;
    int height;
    int width;
    private static LayoutInflater inflater = null;


        /**
         * Caches every text view of the shared leaves_layout row, so any binding reads fields
         * instead of calling findViewById for each row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_leaves, tv_setApplyDate, tv_set_status, tv_setApproved_text, tv_setDate
                    , tv_Set_StartTime, tv_Set_endTime, tv_Set_days;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_leaves = itemView.findViewById(R.id.tv_leaves);
                tv_setApplyDate = itemView.findViewById(R.id.tv_setApplyDate);
                tv_set_status = itemView.findViewById(R.id.tv_set_status);
                tv_setApproved_text = itemView.findViewById(R.id.tv_setApproved_text);
                tv_setDate = itemView.findViewById(R.id.tv_setDate);
                tv_Set_StartTime = itemView.findViewById(R.id.tv_Set_StartTime);
                tv_Set_endTime = itemView.findViewById(R.id.tv_Set_endTime);
                tv_Set_days = itemView.findViewById(R.id.tv_Set_days);



            }
    }


    /**
     * Inflates against the parent for correct layout params while leaving attachment to
     * RecyclerView.
     */
    @Override
    public SalaryRaiseAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leaves_layout, parent, false);
        return new SalaryRaiseAdapter.MyViewHolder(v);
    }

    /**
     * Keeps the caller's list, not a copy, and casts the context to Activity to read the display
     * size, so an Activity must be passed.
     */
    public SalaryRaiseAdapter(Context context, ArrayList<SalaryRaise> salaryRaises) {
        this.salaryRaises = salaryRaises;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

    }


    @Override
    public void onBindViewHolder(final SalaryRaiseAdapter.MyViewHolder holder, final int position) {

    }

    @Override
    public int getItemCount() {
        // Each entry in salaryRaises yields one row, and an empty list shows none.
        return salaryRaises.size();
    }

}
