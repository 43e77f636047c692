/*
 * Lists vacation transactions in leaves_layout rows, showing type, apply date, status, approver,
 * start and end dates, and day count. Start and end dates go through
 * AppUtil.convertComingDateToDisplay, while the apply date is shown as received. The row count
 * tracks the size of the list passed to the constructor.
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
import apps.webmazix.zetalents_new.all.modal.TransactionVacations;
import apps.webmazix.zetalents_new.all.util.AppUtil;

import java.util.ArrayList;

public class VacationsAdapter extends RecyclerView.Adapter<VacationsAdapter.MyViewHolder> {
    Context context;
    ArrayList<TransactionVacations> vacations;
    int height;
    int width;
    private static LayoutInflater inflater = null;


        /**
         * Finds all eight text views of the row once per holder. RecyclerView reuses holders, so
         * onBindViewHolder sets each shown field on every bind to avoid stale text.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_suffering_text, tv_setApplyDate, tv_set_status, tv_setApproved_text, tv_setDate
                    , tv_Set_StartTime, tv_Set_endTime, tv_Set_days;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_suffering_text = itemView.findViewById(R.id.tv_suffering_text);
                tv_setApplyDate = itemView.findViewById(R.id.tv_setApplyDate);
                tv_set_status = itemView.findViewById(R.id.tv_set_status);
                tv_setApproved_text = itemView.findViewById(R.id.tv_setApproved_text);
                tv_setDate = itemView.findViewById(R.id.tv_setDate);
                tv_Set_StartTime = itemView.findViewById(R.id.tv_Set_StartTime);
                tv_Set_endTime = itemView.findViewById(R.id.tv_Set_endTime);
                tv_Set_days = itemView.findViewById(R.id.tv_Set_days);



            }
        }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leaves_layout, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * Requires an Activity context because of the casts used to read the display height and width;
     * the list is stored by reference.
     */
    public VacationsAdapter(Context context, ArrayList<TransactionVacations> vacations) {
        this.vacations = vacations;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

    // Each text is replaced on every bind, so a recycled row never shows the previous entry's
    // values for these fields.
    TransactionVacations model = vacations.get(position);
      holder.tv_suffering_text.setText(model.getType_name());
    holder.tv_setApplyDate.setText(model.getApplied_date());
    holder.tv_set_status.setText(model.getStatus());
    holder.tv_setApproved_text.setText(model.getApproved_by());
    holder.tv_Set_StartTime.setText(AppUtil.convertComingDateToDisplay(model.getStart_date()));
    holder.tv_Set_endTime.setText(AppUtil.convertComingDateToDisplay(model.getEnd_date()));
    // The day count goes to setText as the model returns it, with no unit added.
    holder.tv_Set_days.setText(model.getNo_of_days());

    }

    @Override
    public int getItemCount() {
        return vacations.size();
    }

}
