/*
 * Lists MedEntity records as cards with a title, remarks, a time and a grid of images, and passes
 * image taps to an OnItemClickImageListener. The wording of the title is chosen by the category
 * set through setCategory, so one adapter serves several kinds of record. onBindViewHolder splits
 * the entity's comma-separated image URLs into one list, which the grid shows and the tap callback
 * receives.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.DietItemBinding;
import com.alrora.rhpopular.entity.MedEntity;
import com.alrora.rhpopular.listener.OnItemClickImageListener;
import com.alrora.rhpopular.view.NineGridLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MedAdapter extends RecyclerView.Adapter<MedAdapter.ViewHolder> {

    private Context mContext;
    private List<MedEntity> datas;
    /**
     * Selects the title format in onBindViewHolder. Values 1 to 5 pick the matching case; any
     * other value, including the default 0, gives the drug-style title.
     */
    private int category = 0;
    private OnItemClickImageListener onItemClickImageListener;

    public MedAdapter(Context context){
        mContext = context;
    }
    public MedAdapter(Context context, List<MedEntity> list){
        mContext = context;
        datas = list;
    }

    /**
     * Does not redraw, so call it before setDatas, or rows already on screen keep their old title
     * format.
     */
    public void setCategory(int category) {
        this.category = category;
    }

    public void setOnItemClickImageListener(OnItemClickImageListener onItemClickImageListener) {
        this.onItemClickImageListener = onItemClickImageListener;
    }

    public void setDatas(List<MedEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DietItemBinding view = DietItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        MedEntity entity = datas.get(position);
        DietItemBinding binding = holder.binding;

        // A new mutable list is built on each bind; for example, "a.jpg,b.jpg" gives two entries.
        // The tap handler below captures this same list.
        final ArrayList<String> list = new ArrayList<>(Arrays.asList(entity.getImgurl().split(",")));

        String title = "";
        switch (category) {
            case 1:
                title = String.format("%s：%s\n%s：%s", mContext.getString(R.string.check_item),entity.getName(),mContext.getString(R.string.inspect_category),entity.getCategoryCn());
                break;
            case 2:
                title = String.format("%s：%s\n%s：%s",mContext.getString(R.string.disease_diagnosis),entity.getName(),mContext.getString(R.string.outpatient_category),entity.getCategoryCn());
                break;
            case 3:
                title = String.format("%s：%s",mContext.getString(R.string.operation_name), entity.getName());
                break;
            case 4:
                title = String.format("%s：%s", mContext.getString(R.string.item_category), entity.getCategoryCn());
                break;
            case 5:
                title = String.format("%s：%s\n%s：%s",mContext.getString(R.string.physica_item), entity.getName(),mContext.getString(R.string.physica_category),entity.getCategoryCn());
                break;
            // Adds dosage and frequency after the category, separated by commas, with each value
            // joined to its unit with no space; for example, dosage 2 with unit mg reads 2mg.
            default:
                title = String.format("%s：%s\n%s：%s，%s，%s",mContext.getString(R.string.drug_name), entity.getName(),mContext.getString(R.string.med_category),
                        entity.getCategoryCn(),entity.getDosage()+ entity.getDosageUnit(),entity.getFrequency()+ entity.getFrequencyUnit());
                break;
        }

        binding.title.setText(title);
        binding.remarks.setText(entity.getRemarks());
        binding.time.setText(entity.getTime());

        binding.nineGrid.setImagesData(list);
        binding.nineGrid.notifyDataSetChanged();
        // Replaced on every bind, so a recycled grid reports the images of the entity it now
        // shows. The callback receives this bind's list rather than the grid's imageList argument.
        binding.nineGrid.setOnImageItemClickListener(new NineGridLayout.OnImageItemClickListener() {
            @Override
            public void onImageItemClick(Context context, NineGridLayout nineGrid, int index, ArrayList<String> imageList) {
                if(onItemClickImageListener != null){
                    onItemClickImageListener.onItemClick(index, list);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return (datas != null && datas.size() > 0) ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private DietItemBinding binding;
        public ViewHolder(DietItemBinding view) {
            super(view.getRoot());
            binding = view;
        }
    }
}
