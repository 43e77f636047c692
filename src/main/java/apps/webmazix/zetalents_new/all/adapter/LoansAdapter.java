/*
 * Lists loan transactions in a RecyclerView, one loan_list_layout row per TransactionLoan record.
 * Each bind writes the record's type, applied date, price, status, approver and reason into the
 * holder's views. The price appears twice: as the raw string and as a rounded whole number. The
 * constructor casts the context to Activity, so it must be built from one.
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
import apps.webmazix.zetalents_new.all.modal.TransactionLoan;

import java.util.ArrayList;

public class LoansAdapter extends RecyclerView.Adapter<LoansAdapter.MyViewHolder> {

    /**
     * Caches the row's text views so onBindViewHolder can set them directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_personalLoan,tv_setDate,tv_setApproved_text,tv_set_request_for,
                tv_recive_sar_amount,tv_requestreason,
                tv_set_request_date,tv_reason;


        public MyViewHolder(View itemView) {
            super(itemView);

            tv_personalLoan=(TextView)itemView.findViewById(R.id.tv_personalLoan);
            tv_set_request_date=(TextView)itemView.findViewById(R.id.tv_set_request_date);
            tv_set_request_for=(TextView)itemView.findViewById(R.id.tv_set_request_for);
            tv_recive_sar_amount=(TextView)itemView.findViewById(R.id.tv_recive_sar_amount);
            tv_setDate=(TextView)itemView.findViewById(R.id.tv_setDate);
            tv_setApproved_text=(TextView)itemView.findViewById(R.id.tv_setApproved_text);
            tv_requestreason=(TextView)itemView.findViewById(R.id.tv_requestreason);
            tv_reason=(TextView)itemView.findViewById(R.id.tv_reason);

        }
    }
    ArrayList<TransactionLoan> loans;
    int width,height;
    Context context;
    private static LayoutInflater inflater = null;
    @Override
    public LoansAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.loan_list_layout, parent, false);
        return  new MyViewHolder(itemView);
    }
    public LoansAdapter(Context context, ArrayList<TransactionLoan> loans) {
        super();

        this.loans = loans;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Activity activity = (Activity) context;
        height = activity.getWindowManager().getDefaultDisplay().getHeight();
        width = activity.getWindowManager().getDefaultDisplay().getWidth();
    }
    @Override
    public void onBindViewHolder(LoansAdapter.MyViewHolder holder, final int position) {

        final TransactionLoan currentItem = loans.get(position);

        holder.tv_personalLoan.setText(currentItem.getType_name());
        // The applied date is shown exactly as received, with no date conversion.
        holder.tv_set_request_date.setText(currentItem.getApplied_date());
        holder.tv_set_request_for.setText(currentItem.getPrice());
        // The price string is parsed as a double and Math.round turns it into a long. For example,
        // "1500.5" shows 1501 and "1499.4" shows 1499. A null price throws NullPointerException
        // and non-numeric text throws NumberFormatException, both while the row is being bound.
        holder.tv_recive_sar_amount.setText(Math.round(Double.parseDouble(currentItem.getPrice()))+"");
        // The status is written to tv_requestreason, while the record's reason goes to tv_reason
        // below.
        holder.tv_requestreason.setText(currentItem.getStatus());
        holder.tv_setApproved_text.setText(currentItem.getApproved_by());
        holder.tv_reason.setText(currentItem.getReason());

    }


    @Override
    public int getItemCount() {
        // Row count equals the current size of the loans list; an empty list shows no rows.
        return loans.size();
    }
}
