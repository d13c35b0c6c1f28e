/*
 * Shows one tile per preset amount followed by a single free-entry field, all reporting to one
 * MoneyInputListener. The listener tells the two apart by position: list.size() always means the
 * field, a smaller position means a preset. The highlight is stored on each MoneyEntity and set
 * only through setSelectedIndex.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.listener.MoneyInputListener;
import com.brinenor.aenterprise.ui.account.MoneyEntity;

import java.util.List;

/**
 * The top-up amounts: a tile for each preset, which reports "<amount>元" and its position, then
 * a field for another amount, which reports the text as it is typed.
 */
public class RechargeMyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: rows before list.size() are presets, the one row after them is the input field.
     */
    private static final int PRESET = 0;
    private static final int INPUT = 1;

    private final List<MoneyEntity> list;
    private final Context context;
    private MoneyInputListener moneyInputListener;

    public RechargeMyAdapter(List<MoneyEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setMoneyInputListener(MoneyInputListener moneyInputListener) {
        this.moneyInputListener = moneyInputListener;
    }

    /**
     * Stores the highlight on the entities themselves. Passing list.size(), the field's position,
     * or any index out of range clears every preset.
     */
    public void setSelectedIndex(int selectedIndex) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(i == selectedIndex);
        }
        // Only the preset rows are refreshed. The field row is left out, so it is not rebound and
        // keeps its typed text.
        notifyItemRangeChanged(0, list.size());
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 presets, positions 0 to 2 are PRESET and position 3 is INPUT.
        return position < list.size() ? PRESET : INPUT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == PRESET) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recharge_money, parent, false)) {
            };
        }
        // The root of item_recharge_input must be an EditText and the root of item_recharge_money
        // must be a TextView, because both are cast without a check.
        final EditText input = (EditText) LayoutInflater.from(context).inflate(R.layout.item_recharge_input, parent, false);
        // Added once, when the field is created, so each field view has a single watcher however
        // often it is bound.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (moneyInputListener != null) {
                    // Sends the raw text, which may be empty, with position list.size() so the
                    // listener knows it came from the field.
                    moneyInputListener.onGetMoneyInput(s.toString(), list.size());
                }
            }
        });
        return new RecyclerView.ViewHolder(input) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The field has nothing to bind, and returning here leaves its text untouched.
        if (getItemViewType(position) == INPUT) {
            return;
        }
        final MoneyEntity entity = list.get(position);
        TextView tile = (TextView) holder.itemView;
        tile.setText(entity.getMoney() + "元");
        tile.setBackgroundResource(entity.isSelected() ? R.color.selected_bg : android.R.color.white);
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moneyInputListener != null) {
                    // Sends the amount with "元" added; a preset of 100 reports "100元" and its
                    // position, which is -1 if the row is being removed.
                    moneyInputListener.onGetMoneyInput(entity.getMoney() + "元", holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row more than the presets, for the input field; an empty list still shows the field.
        return list.size() + 1;
    }
}
