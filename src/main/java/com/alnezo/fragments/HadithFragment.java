/*
 * Shows a list of hadith entries in one of two modes. In tab mode (no query), it builds every
 * entry of one tab from string resources named by a key and an index. In search mode, it builds
 * the entries matched by a database lookup, by id or by text. onCreateView reads the fragment
 * arguments, builds the adapter through getListAdapter and restores the scroll position that
 * onDestroy saved in shared preferences. In tab mode only, tapping an item reveals an action bar
 * to copy or share the text, or to render the item as a PNG or JPEG image and share that file; the
 * tapped item's action views are kept in fields so the next tap can hide them.
 */
package com.alnezo.fragments;

import android.app.Fragment;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alnezo.activities.MainActivity;
import com.alnezo.adapters.HadithListAdapter;
import com.alnezo.datebase.HadithsRepo;
import com.alnezo.listItems.HadithItem;
import com.alnezo.textView.HadithTitleTextView;
import com.alnezo.utils.Constants;
import com.alnezo.utils.HadithUtils;

import hadith.selection.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fragment that shows the list of hadiths of a tab or of a search
 */
public class HadithFragment extends Fragment {

	/**
	 *  ListView displaying the Hadiths for the selected Tab
	 */
	protected ListView hadithListView;
	/**
	 * Adapter built by getListAdapter; it receives the item list and the index to treat as
	 * selected.
	 */
	protected HadithListAdapter adapter;
	/**
	 * key of the selected Tab
	 */
	protected String key;
	/**
	 * number of hadiths of the selected Tab
	 */
	protected int size;
	/**
	 * position of current fragment
	 */
	protected int position;

	/**
	 * Search mode: "1" to search by hadith id, otherwise by text; null when not searching
	 */
	protected String search;
	
	/**
	 * The String query that would be asked to SQLite database (the ID of the hadith when searching by id,
	 * otherwise the searched text)
	 */
	protected String query;
	
	
	/**
	 * Views of the item tapped most recently; null until the first tap, and hidden again on the
	 * next tap or by the cancel and copy actions, so at most one item shows its actions.
	 */
	private LinearLayout actions;
	private LinearLayout triangle;
	private LinearLayout generatedBy;
	private HadithTitleTextView resNbr;
	/**
	 * Created only in search mode, inside getListAdapter.
	 */
	private HadithsRepo hadithsRepo;

	/**
	 * Left empty because all inputs arrive through getArguments, which onCreateView reads.
	 */
	public HadithFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_hadith_list, container, false);
		

		// The arguments bundle must be present; a null query selects tab mode, where key and size
		// name the string resources to load.
		key = getArguments().getString("key");
		size = getArguments().getInt("size");
		position = getArguments().getInt("position");
		search = getArguments().getString("search");
		query = getArguments().getString("query");
		LinearLayout searchResult = (LinearLayout)rootView.findViewById(R.id.searchNbr);
		// The result count header only appears when a search mode was passed.
		searchResult.setVisibility(search == null ? View.GONE : View.VISIBLE);
		
		hadithListView = (ListView) rootView.findViewById(R.id.hadith_list);
		resNbr = (HadithTitleTextView) rootView.findViewById(R.id.resNbr);
		
		// Item actions are wired only in tab mode, so search result rows react to no taps here.
		if (query == null) {
			setListListeners();
		}
		
		hadithListView.setAdapter(getListAdapter());
		
		// Restores the first visible row stored by onDestroy under the single key lasthadith,
		// which this code shares across tabs and searches.
		SharedPreferences settingsConf = getActivity().getSharedPreferences("configPrefHadith", Context.MODE_PRIVATE);
		int selected = settingsConf.getInt("lasthadith", 0);
		hadithListView.setSelection(selected);
		
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Saves the first visible row and this fragment's position before the superclass call;
		// hadithListView must already exist from onCreateView.
		SharedPreferences settingsConf = getActivity().getSharedPreferences("configPrefHadith", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settingsConf.edit();
		editor.putInt("lasthadith", hadithListView.getFirstVisiblePosition());
		editor.putInt("lastPosition", position);
		editor.apply();
		super.onDestroy();
	}

	/**
	 * Creates the ListAdapter for the ListFragment
	 * 
	 * @return Adapter
	 */
	protected BaseAdapter getListAdapter() {
		// Both branches fill this list and then hand it to a new adapter, so each call replaces
		// the previous adapter.
		List<HadithItem> hadithItems = new ArrayList<HadithItem>(0);
		String resource;
		SharedPreferences settingsConf = getActivity().getSharedPreferences("configPrefHadith", Context.MODE_PRIVATE);
		int selected = settingsConf.getInt("lasthadith", 0);
		if (query == null) {
			// Indexes run from 1 to size inclusive, so for key k and size 3 the titles read are
			// k_titre_1, k_titre_2 and k_titre_3.
			for (int i = 1; i <= size; i++) {
				HadithItem hadithItem = new HadithItem();
	
				//title
				resource = key + "_titre_" + i;
				// Resource names are resolved to ids at run time from the built name, so each of
				// the four parts must exist as a string resource.
				hadithItem.setTitle(getString(HadithUtils.getStringIdentifier(getActivity(), resource)));
	
				//narrated
				resource = key + "_narr_" + i;
				hadithItem.setNarrated(getString(HadithUtils.getStringIdentifier(getActivity(), resource)));
	
				//body
				resource = key + "_corps_" + i;
				hadithItem.setBody(getString(HadithUtils.getStringIdentifier(getActivity(), resource)));
	
				//source
				resource = key + "_src_" + i;
				hadithItem.setSource(getString(HadithUtils.getStringIdentifier(getActivity(), resource)));	
				
				// Entries whose title is blank after trimming are dropped, so the list can hold
				// fewer than size items.
				if (hadithItem.getTitle().trim().length() > 0) {
					hadithItems.add(hadithItem);
				}
				
			}
		} else {
			// Search results ignore the saved row and pass 0 to the adapter, though onCreateView
			// still scrolls to the saved row afterwards.
			selected = 0;
			hadithsRepo = new HadithsRepo(getActivity().getApplicationContext());
			Cursor c;

			// Comparing from the literal keeps this false, not failing, when search is null.
			if ("1".equals(search)) { //query is the id of the hadith
				c = hadithsRepo.getHadithById(query);
			} else { //query is the searched text
				// The text is passed as a one-element argument array together with the current
				// language taken from MainActivity.
				c = hadithsRepo.getHadithsByText(new String[]{query}, MainActivity.getLanguage());
			}
			// A null cursor shows the no-result message; an empty cursor skips the loop and
			// reports its count of 0 through the plural message.
			if (c != null) {
				c.moveToFirst();
				while ( !c.isAfterLast() ) {
					
					// Each row supplies a category and an order that take the places of key and i
					// from tab mode, so category c and order 7 read c_titre_7; a missing column
					// throws.
					String cat = c.getString(c.getColumnIndexOrThrow("CATEGORY"));
					String ordre = c.getString(c.getColumnIndexOrThrow("ORDER_ITEM"));
					
					HadithItem hadithItem = new HadithItem();
				
					//title
					resource = cat + "_titre_" + ordre;
					hadithItem.setTitle(getString(HadithUtils.getStringIdentifier(getActivity(), resource)));
		
					//narrated
					resource = cat + "_narr_" + ordre;
					hadithItem.setNarrated(getString(HadithUtils.getStringIdentifier(getActivity(), resource)));
		
					//body
					resource = cat + "_corps_" + ordre;
					hadithItem.setBody(getString(HadithUtils.getStringIdentifier(getActivity(), resource)));
		
					//source
					resource = cat + "_src_" + ordre;
					hadithItem.setSource(getString(HadithUtils.getStringIdentifier(getActivity(), resource)));	
					
					if (hadithItem.getTitle().trim().length() > 0) {
						hadithItems.add(hadithItem);
					}
							
					
					c.moveToNext();
				}
				// The count comes from the cursor rows, including rows skipped for blank titles,
				// so it can exceed the number of items shown. For 5 rows, the X in the message
				// becomes 5.
				if (c.getCount() == 1) {
					resNbr.setText(getString(R.string.one_result_nbr));
				} else {
					resNbr.setText(getString(R.string.many_result_nbr).replace("X", String.valueOf(c.getCount())));
				}
				// The cursor is closed only after all rows and its count have been read.
				c.close();
				
			} else {
				resNbr.setText(getString(R.string.no_result));
			}
		}
		adapter = new HadithListAdapter(getActivity(), hadithItems, selected);

		return adapter;
	}
	
	
	protected void setListListeners() {
		
		hadithListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            	// hide the actions of the previously selected item
            	if (actions != null) {
            		actions.setVisibility(View.GONE);
            	}
            	if (triangle != null) {
            		triangle.setVisibility(View.GONE);
            	}
            	if (generatedBy != null) {
            		generatedBy.setVisibility(View.GONE);
            	}
            	// Keeps this row's views so the next tap can collapse them before another row
            	// expands.
            	actions = (LinearLayout) view.findViewById(R.id.actions);
            	triangle = (LinearLayout) view.findViewById(R.id.triangle);
            	generatedBy = (LinearLayout) view.findViewById(R.id.generatedby);
                final HadithItem hadith = (HadithItem) parent.getItemAtPosition(pos);
                final View parentLayout = view.findViewById(R.id.content_parent);
                final View lay = view.findViewById(R.id.content);
            	actions.setVisibility(View.VISIBLE);
            	triangle.setVisibility(View.VISIBLE);
            	// INVISIBLE keeps the space for the credit line but hides it until an image is
            	// rendered.
            	generatedBy.setVisibility(View.INVISIBLE);
            	// Shared text joins narrator, body and source, each with its markers expanded,
            	// separated by blank lines and followed by the store link; the title travels
            	// separately as the subject.
            	final String hadithText = formatOriginalText(hadith.getNarrated()) + "\n\n" + formatOriginalText(hadith.getBody()) + "\n\n" + formatOriginalText(hadith.getSource()) + "\n \n https://play.google.com/store/apps/details?id=hadith.selection";
            	ImageView copy = (ImageView) actions.findViewById(R.id.copy);
            	ImageView share = (ImageView) actions.findViewById(R.id.share);
            	ImageView cancel = (ImageView) actions.findViewById(R.id.cancel);
            	ImageView image = (ImageView) actions.findViewById(R.id.picture);
            	ImageView imageInsta = (ImageView) actions.findViewById(R.id.instagram);
            	
            	// Each action's long press only shows a toast naming it; returning true consumes
            	// the press.
            	copy.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						Toast.makeText(getActivity(), getString(R.string.copy), Toast.LENGTH_SHORT).show();
						return true;
					}
				});
            	copy.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Below HONEYCOMB, the older text clipboard API is used; newer releases
						// store a plain-text ClipData.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
							ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
							clipboard.setText(hadithText);
						} else {
							android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
							ClipData clip = ClipData.newPlainText("Copied Text", hadithText);
							clipboard.setPrimaryClip(clip);	
						}
						
						// Copying also collapses the action bar, like cancel.
						actions.setVisibility(View.GONE);
		            	triangle.setVisibility(View.GONE);
		            	generatedBy.setVisibility(View.GONE);
						Toast.makeText(getActivity(), getString(R.string.text_copy), Toast.LENGTH_SHORT).show();
					}
				});
            	share.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						Toast.makeText(getActivity(), getString(R.string.share), Toast.LENGTH_SHORT).show();
						return true;
					}
				});
            	share.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						sharingIntent.putExtra(Intent.EXTRA_TEXT, hadithText);
						// The title goes in the subject because hadithText leaves it out.
						sharingIntent.putExtra(Intent.EXTRA_SUBJECT, hadith.getTitle());
						startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_with)));
					}
				});
            	
            	cancel.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						Toast.makeText(getActivity(), getString(R.string.cancel), Toast.LENGTH_SHORT).show();
						return true;
					}
				});
            	cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						actions.setVisibility(View.GONE);
		            	triangle.setVisibility(View.GONE);
		            	generatedBy.setVisibility(View.GONE);
					}
				});
            	image.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						Toast.makeText(getActivity(), getString(R.string.share_picture), Toast.LENGTH_SHORT).show();
						return true;
					}
				});
            	image.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The credit line and print background are applied before capture so they
						// appear in the bitmap; this handler does not restore them afterwards.
						generatedBy.setVisibility(View.VISIBLE);
			                lay.setBackgroundResource(R.drawable.hadith_print);

						Bitmap picture = HadithUtils.loadBitmapFromView(lay);
						// The folder is created if absent and the result of mkdirs is not checked;
						// the file name is the text of the current Date plus an extension.
						File path = new File(Constants.PATH + "/select_hadith_sc/");
						path.mkdirs();
						File imageFile = new File(path, Calendar.getInstance().getTime() + ".png");

						// Try-with-resources closes the stream; on failure the stack trace is
						// printed and the handler returns without sharing.
						try (FileOutputStream  fileOutPutStream = new FileOutputStream(imageFile)) {
							// The quality value has no effect for PNG, which is lossless.
							picture.compress( Bitmap.CompressFormat.PNG, 80, fileOutPutStream);
							fileOutPutStream.flush();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							return;
						} catch (IOException e) {
							e.printStackTrace();
							return;
						}
						// The file is shared as a plain file URI built from its absolute path.
						Uri pic= Uri.parse("file://"+imageFile.getAbsolutePath());
						
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("image/*");
						intent.putExtra(Intent.EXTRA_TEXT, hadith.getTitle());
						
						intent.putExtra(Intent.EXTRA_STREAM, pic);
						startActivity(Intent.createChooser(intent, getString(R.string.share_picture)));
					}
				});
            	imageInsta.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						Toast.makeText(getActivity(), getString(R.string.share_picture_insta), Toast.LENGTH_SHORT).show();
						return true;
					}
				});
            	imageInsta.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Unlike the picture action, this variant captures the whole parent
						// layout, paints it with the print color, hides the mark container and
						// writes a JPEG at quality 80.
						generatedBy.setVisibility(View.VISIBLE);
			                lay.setBackgroundResource(R.drawable.hadith_print);
			                parentLayout.setBackgroundColor(getResources().getColor(R.color.print_bg));
			                parentLayout.findViewById(R.id.markHadithContainer).setVisibility(View.GONE);

						Bitmap picture = HadithUtils.loadBitmapFromViewForInsta(parentLayout);
						File path = new File(Constants.PATH + "/select_hadith_sc/");
						path.mkdirs();
						File imageFile = new File(path, Calendar.getInstance().getTime() + ".jpeg");

						try (FileOutputStream  fileOutPutStream = new FileOutputStream(imageFile)) {
							picture.compress( Bitmap.CompressFormat.JPEG, 80, fileOutPutStream);
							fileOutPutStream.flush();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							return;
						} catch (IOException e) {
							e.printStackTrace();
							return;
						}
						Uri pic= Uri.parse("file://"+imageFile.getAbsolutePath());
						
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("image/*");
						intent.putExtra(Intent.EXTRA_TEXT, hadith.getTitle());
						
						intent.putExtra(Intent.EXTRA_STREAM, pic);
						startActivity(Intent.createChooser(intent, getString(R.string.share_picture)));
					}
				});
            }

        });
	}
	
	/**
	 * Expands each placeholder marker into a localized honorific, so "said (X)" becomes "said ("
	 * plus the saws string plus ")". Text must be non-null, and each pattern matches only its
	 * exact marker, so (H) does not touch (HA) or (H2).
	 */
	private String formatOriginalText(String text) {
		return text.replaceAll("\\(X\\)", "(" + getString(R.string.saws) + ")")
				.replaceAll("\\(HA\\)", "(" + getString(R.string.ranha) + ")")
				.replaceAll("\\(H2\\)", "(" + getString(R.string.ranhoma) + ")")
				.replaceAll("\\(H\\)", "(" + getString(R.string.ranho) + ")");
	}
}
