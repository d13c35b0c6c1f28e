/*
 * Loads one testament case by forensicId and fills two lists, the related persons and the
 * witnesses, from a single server response. The same response decides whether the case may still
 * be changed and supplies the tableId given to the person editor. The add buttons and the person
 * rows open editors for a result. Any accepted result code reloads the whole case and, if a
 * listener is registered, reports the forensic as changed. The status flag, the tableId and both
 * lists are shared by the loader, the click handlers and the adapter, and keep their defaults
 * until the first load returns.
 */
package com.brinenor.aenterprise.ui.testament;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.RoleInfo;
import com.brinenor.aenterprise.databinding.TestamentDetailLayoutBinding;
import com.brinenor.aenterprise.listener.CallrefreshInterface;
import com.brinenor.aenterprise.ui.response.TestamentInfoResponse;
import com.brinenor.aenterprise.ui.services.TestamentService;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A testament case: its related persons and witnesses from the server; its testator is the one the
 * witness video's statement names (SeverConfig.willName). While the case is open
 * (status "1") a person can be added, changed or deleted (AddParticipantActivity) and a witness
 * added with the witness video (AddWitnessesActivity); afterwards the persons open read-only. Each
 * change reloads the case and tells the list that shows the matter.
 */
public class TestamentDetailActivity extends BaseActivity {

    /**
     * These are used as request codes and are also matched as result codes, so the editors must
     * answer with these same numbers.
     */
    private static final int PARTICIPANT = 10012;
    private static final int WITNESS = 10060;

    /**
     * Static, so one listener serves every instance until it is replaced through the setter.
     */
    private static CallrefreshInterface callrefreshInterface;

    private TestamentDetailLayoutBinding binding;
    private int forensicId;
    private int uid;
    /**
     * Set by each successful load. Both places that build a person intent are only reachable after
     * a load, because adding needs editable and a tap needs a loaded person.
     */
    private int tableId;
    /**
     * False until a load reports status "1", so both add buttons refuse before the first response
     * arrives.
     */
    private boolean editable;
    /**
     * Final lists shared with the adapter; each load refills them in place, so the adapter keeps
     * reading the same objects.
     */
    private final List<TestamentInfoResponse.Person> persons = new ArrayList<>();
    private final List<RoleInfo> witnesses = new ArrayList<>();

    public static void setCallrefreshInterface(CallrefreshInterface callrefresh) {
        callrefreshInterface = callrefresh;
    }

    /**
     * Fills forensicId and uid from the extras, with 0 for a missing one. loadTestament, run at
     * the end of onCreate, needs forensicId to be set by then.
     */
    @Override
    protected void init() {
        forensicId = getIntent().getIntExtra("forensicId", 0);
        uid = getIntent().getIntExtra("uid", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.testament_detail_layout);
        binding.titleName.setText(getIntent().getStringExtra("modelName"));
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.rvParticipant.setLayoutManager(new LinearLayoutManager(this));
        // One adapter class serves both lists; the flag picks whether it shows the persons or the
        // witnesses.
        binding.rvParticipant.setAdapter(new RowAdapter(true));
        binding.rvWitness.setLayoutManager(new LinearLayoutManager(this));
        binding.rvWitness.setAdapter(new RowAdapter(false));
        binding.tvAddParticipant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEditable also shows the refusal toast when the case is closed.
                if (isEditable()) {
                    startActivityForResult(participantIntent("add"), PARTICIPANT);
                }
            }
        });
        binding.tvAddWitness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditable()) {
                    Intent intent = new Intent(TestamentDetailActivity.this, AddWitnessesActivity.class);
                    intent.putExtra("forensicId", forensicId);
                    // Unlike the person editor, the witness screen gets forensicId as an int and
                    // no uid.
                    startActivityForResult(intent, WITNESS);
                }
            }
        });
        loadTestament();
    }

    /**
     * Checks and reports in one step: it returns the flag and shows a toast when the flag is
     * false, so callers need no message of their own.
     */
    private boolean isEditable() {
        if (!editable) {
            UIUtils.showToast(this, "事项已提交，不能修改");
        }
        return editable;
    }

    /**
     * forensicId and uid are widened to long extras, so reading them back with getIntExtra would
     * return the default instead.
     */
    private Intent participantIntent(String operationType) {
        Intent intent = new Intent(this, AddParticipantActivity.class);
        intent.putExtra("forensicId", (long) forensicId);
        intent.putExtra("uid", (long) uid);
        intent.putExtra("tableId", tableId);
        intent.putExtra("operationType", operationType);
        return intent;
    }

    /**
     * Each call refetches the whole case and replaces both lists and the status.
     */
    private void loadTestament() {
        OkHttpUtils.getJsonInstance().create(TestamentService.class).getTestamentInfo(forensicId).enqueue(new Callback<TestamentInfoResponse>() {
            @Override
            public void onResponse(Call<TestamentInfoResponse> call, Response<TestamentInfoResponse> response) {
                // A null body comes from a non-2xx or empty response; the toast text is built by
                // StringUtil.printErrorLog from the raw response.
                if (response.body() == null) {
                    UIUtils.showToast(TestamentDetailActivity.this, StringUtil.printErrorLog(response));
                } else if (response.body().getRetCode() != 0) {
                    UIUtils.showToast(TestamentDetailActivity.this, response.body().getRetMsg());
                } else {
                    TestamentInfoResponse.Data data = response.body().getData();
                    // Only status "1" counts as open; any other value, null included, locks
                    // editing and shows the submitted label.
                    editable = "1".equals(data.getStatus());
                    tableId = data.getTableId();
                    // Written to a static field, so the most recently loaded case's value replaces
                    // any earlier one across the app.
                    SeverConfig.willName = data.getWillName();
                    binding.tvStatus.setText(editable ? "办理中" : "已提交");
                    persons.clear();
                    // addAll needs non-null lists, so the response must carry both lists, even
                    // when they are empty.
                    persons.addAll(data.getPersons());
                    witnesses.clear();
                    witnesses.addAll(data.getWitnesses());
                    // Retrofit delivers callbacks on Android's main thread, so the lists are
                    // changed and the adapters notified on the same thread that draws them.
                    binding.rvParticipant.getAdapter().notifyDataSetChanged();
                    binding.rvWitness.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<TestamentInfoResponse> call, Throwable t) {
                // A failed reload leaves the lists and the status from the previous load on
                // screen.
                UIUtils.showErrorToast(TestamentDetailActivity.this, t);
            }
        });
    }

    /** 10012: a person added, changed or deleted; 10060: a witness with the video; 10010: a witness still to verify. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is tested and requestCode is ignored. For example, the witness screen
        // answering 10010 reloads exactly as 10060 does.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == PARTICIPANT || resultCode == WITNESS || resultCode == 10010) {
            loadTestament();
            // The listener is called as soon as the reload is started, not after it finishes, with
            // true and the forensic id.
            if (callrefreshInterface != null) {
                callrefreshInterface.callrefresh(true, forensicId);
            }
        }
    }

    /** The rows of the related persons (a tap opens the person) or of the witnesses. */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final boolean isPersons;

        RowAdapter(boolean isPersons) {
            this.isPersons = isPersons;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An anonymous subclass is used because RecyclerView.ViewHolder is abstract; the child
            // views are looked up again on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_testament_person, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView name = holder.itemView.findViewById(R.id.tv_name);
            TextView detail = holder.itemView.findViewById(R.id.tv_detail);
            if (isPersons) {
                // Final, so the click listener captures this person object rather than a position
                // that may shift after a reload.
                final TestamentInfoResponse.Person person = persons.get(position);
                name.setText(person.getName());
                // aliveFlag "1" shows the deceased label with the death date, and any other value
                // shows the alive label. benefitFlag "0" appends the beneficiary label; for
                // example, "1" and "0" give relation, deceased date and beneficiary.
                detail.setText(person.getRelateName() + "  " + ("1".equals(person.getAliveFlag()) ? "已故 " + person.getDeathDate() : "在世")
                        + ("0".equals(person.getBenefitFlag()) ? "  受益人" : ""));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = participantIntent("edit");
                        intent.putExtra("personID", person.getPersonID());
                        // The current editable flag goes as viewIsClick, and the person opens on a
                        // tap whether or not the case is still open.
                        intent.putExtra("viewIsClick", editable);
                        startActivityForResult(intent, PARTICIPANT);
                    }
                });
            } else {
                RoleInfo witness = witnesses.get(position);
                name.setText(witness.getName());
                // witnessType "2" selects the scribe-witness label, and rncResultCode "2" is the
                // only value shown as verified; anything else shows as unverified.
                detail.setText(("2".equals(witness.getWitnessType()) ? "见证人(代书人)" : "见证人") + "  " + witness.getCertNo()
                        + ("2".equals(witness.getRncResultCode()) ? "  已认证" : "  未认证"));
            }
        }

        @Override
        public int getItemCount() {
            // Counts the same list that the bind reads, so the two stay in step after each notify.
            return isPersons ? persons.size() : witnesses.size();
        }
    }
}
