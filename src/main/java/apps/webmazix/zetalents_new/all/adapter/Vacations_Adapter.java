/*
 * Binds a list of Vacations records to RecyclerView rows, one row per list entry. The constructor
 * stores the caller's list, which is not copied, along with the context, and reads the screen
 * size. onCreateViewHolder inflates a row_vacations_info row, and MyViewHolder looks up its six
 * TextViews once. onBindViewHolder then copies the fields of the record at the given position into
 * those cached views.
 */
package apps.webmazix.zetalents_new.all.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.modal.Vacations;

import java.util.ArrayList;

public class Vacations_Adapter extends RecyclerView.Adapter<Vacations_Adapter.MyViewHolder> {
    ArrayList<Vacations> vacations;
    int width, height;
    Context context;
    private static LayoutInflater inflater = null;

   /**
    * Caches the row's views so binding a recycled row needs no further findViewById lookups.
    */
   public class MyViewHolder extends RecyclerView.ViewHolder {
       TextView tv_company_id,tv_approveDate,tv_approvedBy,tv_startDate,tv_endDate,tv_workingDays;

        public MyViewHolder(View view) {
            super(view);

            tv_company_id = (TextView) view.findViewById(R.id.tv_company_id);
            tv_approveDate = (TextView) view.findViewById(R.id.tv_approveDate);
            tv_approvedBy = (TextView) view.findViewById(R.id.tv_approvedBy);
            tv_startDate = view.findViewById(R.id.tv_startDate);
            tv_endDate = view.findViewById(R.id.tv_endDate);
            tv_workingDays = view.findViewById(R.id.tv_workingDays);
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while leaving the RecyclerView to attach the row itself.
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vacations_info,parent,false);
        return new MyViewHolder(itemView);
    }

    public Vacations_Adapter(Context context, ArrayList<Vacations> vacations){
        this.vacations = vacations;
        this.context = context;
        inflater = (LayoutInflater)this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;
        height = activity.getWindowManager().getDefaultDisplay().getHeight();
        width = activity.getWindowManager().getDefaultDisplay().getWidth();
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // RecyclerView supplies a position from 0 to getItemCount() - 1, so the list must not
        // shrink without the adapter being notified.
        Vacations vacation =vacations.get(position);
        holder.tv_company_id.setText(vacation.getType_name());
        holder.tv_endDate.setText(vacation.getEnd_date());
        holder.tv_startDate.setText(vacation.getStart_date());
        holder.tv_workingDays.setText(vacation.getNo_of_days());
        holder.tv_approveDate.setText(vacation.getApplied_date());

        // A null or empty approver shows "N/A". Both branches set the text, so a recycled row
        // never keeps the previous record's approver.
        if (vacation.getApproved_by() != null && !vacation.getApproved_by().isEmpty())
            holder.tv_approvedBy.setText(vacation.getApproved_by());
        else
            holder.tv_approvedBy.setText("N/A");
    }

    @Override
    public int getItemCount() {
        // The list size sets the row count; an empty list shows no rows.
        return vacations.size();
    }

}
