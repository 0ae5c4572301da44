/*
 * Lists the screens named by getClassNames in a grid. onCreate sets up the layout through
 * initActivity, then attaches a grid layout manager and an adapter. Each cell shows a screen's
 * manifest label and opens that screen through IntentLauncher.
 */
package com.mivorio.dev623845.app672893;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen that lists the screens named by getClassNames() in a grid; a tap opens one.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

	@Override
	protected void setLayout() {
		setContentView(R.layout.dashboard_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come after super.onCreate, which sets the theme, and before findViewById, because
		// it inflates the layout.
		initActivity();
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
		// Starts at one column; DashboardTest expects the manager to add columns on large screens.
		recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 1));
		recyclerView.setAdapter(new EntryAdapter(getClassNames()));
	}

	private final class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private final String[] classNames;

		EntryAdapter(String[] classNames) {
			this.classNames = classNames;
		}

		@Override
		public int getItemCount() {
			return classNames.length;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View entry = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_entry, parent, false);
			return new RecyclerView.ViewHolder(entry) {
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// A name such as Gallery104670 becomes the package name followed by ".Gallery104670".
			final ComponentName component = new ComponentName(MivorioRecyclerActivity.this,
					getPackageName() + "." + classNames[position]);
			TextView label = (TextView) holder.itemView;
			try {
				PackageManager packageManager = getPackageManager();
				// The label comes from the manifest entry; a class that is not declared throws,
				// and its raw name is shown instead.
				label.setText(packageManager.getActivityInfo(component, 0).loadLabel(packageManager));
			} catch (PackageManager.NameNotFoundException e) {
				label.setText(classNames[position]);
			}
			label.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentLauncher.start(MivorioRecyclerActivity.this, new Intent().setComponent(component));
				}
			});
		}
	}
}
