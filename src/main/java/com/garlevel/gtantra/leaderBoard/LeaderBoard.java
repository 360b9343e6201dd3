/*
 * Shows an online high-score table on an Android Canvas and lets the player submit a score, driven
 * by a four-value state field. start() and setScoreState enter the fetch or post state, and each
 * of those starts a new thread on run(). run() downloads XML from the score server, fills parallel
 * name, score and display arrays, then switches to display or error. paint() picks the loading,
 * list or error screen from that state, and the pointer callbacks handle the soft keys and list
 * scrolling. These fields are shared by the worker thread and the drawing and touch callers.
 */
package com.garlevel.gtantra.leaderBoard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputFilter;
import android.util.TypedValue;
import android.widget.EditText;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.util.GameActivity;
import com.garlevel.util.GlobalStorage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 * This class gets the user's score and other information to display the leaderboard. You need to implement onBackFromLeaderBoard() method of LeaderBoardListener interface which will be informed when user presses 'back'.
 * 
 * This will display leaderboard of the game with the given game key. The user must be connected to internet or retrieving leaderboard won't happen.
 */
public class LeaderBoard implements Runnable{
	/**
	 * Told when Back is tapped on the list or error screen; may be null, in which case Back does
	 * nothing.
	 */
	private LeaderBoardListener listener;
	
	private int screenWidth;
	private int screenHeight;
	
	/**
	 * -1 means no id yet; on disk it is written as -2 and mapped back to -1 when read.
	 */
	private int userId = -1;
	
	private GFont font;
	private GFont titleFont;
	private GFont softKeyFont;
	private Bitmap arrowImage;
	
	private String gameKey;	
	/**
	 * Starts at the fetch value, but no thread runs until start() passes through setScoreState.
	 */
	private int scoreState = STATE_SCORE_FETCH;
	
	private static final int STATE_SCORE_FETCH = 0;
	private static final int STATE_SCORE_POST = 1;
	private static final int STATE_DISPLAY = 2;
	private static final int STATE_ERROR = 3;
	
	/**
	 * Submit is refused once the list holds at least this many rows and the player's score does
	 * not beat the last row.
	 */
	private static final int MAX_ALLOWED_ENTRIES = 50;

	private static final String TITLE_TEXT = "HighScores";
	
	private int usersScore;
	private String userName = "";
			
	/**
	 * Set on every fetch or post so that the next list draw scrolls the player's own row into
	 * view; drawScoreBox clears it.
	 */
	private boolean scrollAtFirst = false;
	/**
	 * Score of the list row whose id matches userId, or -1 if no row matched; Submit is offered
	 * only while usersScore is higher.
	 */
	private int currentFetchedScore = -1;
	
	Paint paint = new Paint();
	 /**
	  * Converted from dp to pixels in the constructor; FONT_SIZE is both the text size and the
	  * base row height.
	  */
	 int 	MY_DIP_VALUE = 22;
	 int   FONT_SIZE= 0;
	public LeaderBoard(Context context, int width, int height
			, GFont font, GFont titleFont, GFont softKeyFont
			, Bitmap arrowImage
			, String gameKey) {
		this.context = context;
		screenWidth = width;
		screenHeight = height;
		this.font = font;
		this.titleFont = titleFont;
		this.softKeyFont = softKeyFont;
		this.arrowImage = arrowImage;
		this.gameKey = gameKey;
		
		// The dialog must be built on the UI thread, so textBox stays null until the handler runs
		// this.
		GameActivity.handler.post(new Runnable() {
			
			@Override
			public void run() {
				textBox = getAlertDialog();
				
			}
		});
		
		// For example, at a display density of 2.0, 22 dp becomes 44 pixels.
		FONT_SIZE= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MY_DIP_VALUE, context.getResources().getDisplayMetrics());
		paint.setTextSize(FONT_SIZE);
		
	}
	
	/**
	 * One-line name entry, capped at 10 characters. Submit with a blank or all-space name shows an
	 * alert; otherwise it enters the post state, whose thread reads editText. Cancel has no
	 * handler of its own.
	 */
	private AlertDialog getAlertDialog() {
		
		
		editText = new EditText(context);
		editText.setMaxLines(1);
		
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(10);
		editText.setFilters(FilterArray);
		
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setTitle("Enter your name:");
		builder.setView(editText);
		
		builder.setPositiveButton("Submit", new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String nameString = editText.getText().toString();
				if(nameString == null || nameString.trim().length() == 0) {
					showInfoAlert("Please enter valid name.");
				} else {
					setScoreState(STATE_SCORE_POST);
				}
			}


		});
		
		builder.setNegativeButton("Cancel", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		
		return builder.create();
		
	}
	
	public void setListener(LeaderBoardListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Resets the scroll limit, records the score to offer, and starts the fetch thread.
	 */
	public void start(int score) {
		maxScrolledY = 0;
		this.usersScore = score;
		setScoreState(STATE_SCORE_FETCH);
	}
	
	/**
	 * Parallel arrays indexed by rank minus one, rebuilt by each successful fetch.
	 */
	private String[] names;
	private int[] scores;
	private String[] displayList;
	
	/**
	 * Entry objects in server order; drawScoreBox reads their ids to find the player's row.
	 */
	private Vector scoreVector;
	
	/**
	 * Score of the last row received in the latest fetch.
	 */
	private int minimumScore;
	
	
	/**
	 * Saved on each list draw so pointerDragged only scrolls when the finger is inside the list
	 * area.
	 */
	private int boxX, boxY, boxWidth, boxHeight;
	private int lastY;
	
	/**
	 * Clips to the box, shifts by the box top plus scrolledY, and stacks rows downward, using the
	 * highlighted style for the player's own row. Both row styles advance FONT_SIZE plus 4 pixels,
	 * e.g. 48 with a 44 pixel font.
	 */
	private void drawScoreBox(Canvas canvas,int x, int y, int width, int height, Paint p) {
		boxX = x;
		boxY = y;
		boxWidth = width;
		boxHeight = height;
		canvas.save();
		
		canvas.clipRect(x, y, width+ x , height+  y );
		
		canvas.translate(0, y + scrolledY);
		
		int startY = 0;
		for(int i = 0; i < displayList.length; i++)  {
			int rowHeight;
			// Also records that row's score, which controls whether Submit is shown and accepted.
			if(((Entry) scoreVector.elementAt(i)).userId == this.userId) {
				currentFetchedScore = scores[i];
				rowHeight = drawYourScore(canvas, 0, startY, i, p);
				// The translation is already applied for this frame, so the jump to put this row
				// at the top shows on the next paint.
				if(scrollAtFirst && startY > height - rowHeight) {
					scrolledY = -startY;
				}
			} else {
				rowHeight = drawOtherScore(canvas, 0, startY, i, p);
			}
			startY += rowHeight;
		}
		
		// Content height minus box height, floored at 0; for example, 50 rows of 48 pixels in a
		// 600 pixel box give 2400 - 600 = 1800.
		this.maxScrolledY = Math.max(0, startY - height);
		canvas.restore();
	
		scrollAtFirst = false;
	}
	
	private int PADDING = 2;
	/**
	 * Lays out top-down the title and room for the up arrow, then bottom-up the soft keys, the
	 * player's score bar and room for the down arrow; the list box gets what is left. Arrow room
	 * is reserved even when an arrow is hidden, so the box does not move.
	 */
	private void paintScore(Canvas canvas, Paint p){
		int startY = 0;
		
		/*
		 * Show title
		 */
		startY += PADDING;
		int titleHeight =  drawHighScoreTitle(canvas, startY, p);
		startY += titleHeight;
		if(isScrollableUp()) {
			// The minus binds tighter than the shift, so this x is (screenWidth - arrow width) /
			// 2, which centres the arrow.
			GraphicsUtil.drawRegion(canvas, arrowImage, screenWidth - arrowImage.getWidth() >> 1, startY, 2, 5);
		}
		startY += arrowImage.getHeight();
		
		/*
		 * Draw soft key
		 */
		int softKeyHeight = drawSoftKeys(canvas, p);
		startY = screenHeight - softKeyHeight;
		
		/*
		 * Show Your highscore
		 */
		
		int yourScoreHeight = drawYourHighscore(canvas, 0, startY, p);
		startY -= yourScoreHeight;
		if(isScrollableDown()) {
			GraphicsUtil.drawBitmap(canvas, arrowImage, screenWidth - arrowImage.getWidth() >> 1, startY - arrowImage.getHeight(), 5);
		}
		startY -= arrowImage.getHeight();
		
		/*
		 * Draw score box
		 */
		int height = startY - (titleHeight + PADDING + arrowImage.getHeight());
		// Example: screen 800, title bar 30, arrow 20, soft keys 30, font 44: the box starts at 2
		// + 30 + 20 = 52, the bottom side ends at 800 - 30 - 44 - 20 = 706, and the height is 706
		// - 52 = 654.
		drawScoreBox(canvas, 0, PADDING + titleHeight + arrowImage.getHeight(), screenWidth, height , paint);
	}
	
	public void paint(Canvas canvas) {
		// Identity matrix so every coordinate below is in screen pixels, whatever transform the
		// caller left set.
		canvas.setMatrix(null);
		
		switch (scoreState) {
		case STATE_DISPLAY:
			paintScore(canvas, paint);
			break;
			
		case STATE_SCORE_FETCH:
		case STATE_SCORE_POST:
			paintLoading(canvas, paint);
			break;
		case STATE_ERROR:
			drawErrorScreen(canvas, paint);
			break;
		}
		// Leaves the canvas at identity for whoever draws next.
		canvas.setMatrix(null);
	}
	
	
	/**
	 * Builds "rank name", cutting the name so it fits between the rank and the right-aligned
	 * score. It is called from the worker thread during fetch.
	 */
	private String getScoreRow(int i, Paint p) {
		String rawScoreEntry = "" + scores[i];
		int scoreEntryLength = PADDING + getSystemFontTextWidth(rawScoreEntry, p);
		String dash = " - ";
		int dashWidth = getSystemFontTextWidth(dash, p);
		
		// the rank width is approximated with a single digit
		int maxNameWidth = screenWidth - scoreEntryLength - dashWidth - PADDING - getSystemFontTextWidth("9 ", p);
		
		String nameToDraw = "";
		// Characters are added while the measured width is still under the limit, so the last one
		// added may pass it slightly.
		for(int j = 0; j < names[i].length(); j++) {
			if(getSystemFontTextWidth(nameToDraw, p) >= maxNameWidth) break;
			nameToDraw += names[i].charAt(j);
		}
		
		// When cut and a trailing dot would not fit, the last kept character is replaced by the
		// dot.
		if(nameToDraw.length() < names[i].length()) {
			String testString = nameToDraw + "."; 
			if(getSystemFontTextWidth(testString, p) > maxNameWidth) {
				nameToDraw = nameToDraw.substring(0, nameToDraw.length() - 1) + "."; 
			}
		}
		
				
		return (i+1)+" " + nameToDraw;
	}

	
	/**
	 * scrolledY runs from -maxScrolledY to 0, where 0 shows the top of the list.
	 */
	private boolean isScrollableUp() {
		return scrolledY < 0;
	}

	/**
	 * True while rows remain hidden below the box.
	 */
	private boolean isScrollableDown() {
		return scrolledY > -maxScrolledY;
	}

	private static final String RMS_USER_NAME = "usernamerms";
	
	/**
	 * Only the soft keys react to taps, and only in the error and display states; lastY is kept as
	 * the base for drag deltas.
	 */
	public void pointerPressed(int x, int y) {
		lastY = y;
		if(scoreState == STATE_ERROR) {
			if(checkLSKCollision(x, y)) {
				backPressedOnError();
			}
		} else if(scoreState == STATE_DISPLAY) {
			if(checkLSKCollision(x, y)) {
				backPressedOnDisplay();
			} else if(checkRSKCollision(x, y)) {
				submitPressedOnDisplay();
			} 
		}
		
	}

	public void pointerReleased(int x, int y) {
		lastY = y;
		
		
	}
	
	private int scrolledY;
	private int maxScrolledY;
	
	// returns true only when the scroll got clamped at an edge
	public boolean pointerDragged(int x, int y) {
		boolean draggedFlag = false;
		int dragValue = 0;
		if(scoreState == STATE_DISPLAY) {
			dragValue = y - lastY;
			lastY = y;
			// Moving the finger down gives a positive delta and scrolls toward the top; the result
			// is then held within 0 and -maxScrolledY.
			if(isInRect(boxX, boxY, boxWidth, boxHeight, x, y)) {
				scrolledY += dragValue;
				if(scrolledY < -maxScrolledY) {
					scrolledY = -maxScrolledY;
					draggedFlag = true ;
				} else if(scrolledY > 0){
					scrolledY = 0;
					draggedFlag = true ;
				}
			}
		}
		
		
		return draggedFlag;
		
	}
	
	/**
	 * One row parsed from the server XML.
	 */
	class Entry {
		String username;
		int score;
		String addtionalData;
		long userId;
	}

	/**
	 * Removes a stored value and ignores any failure.
	 */
	public static void deleteRMS(String fileName) {
        try {
            GlobalStorage.getInstance().remove(fileName);
        }catch(Exception ex) {
        }
    }
	
	/**
	 * Stores the name with writeUTF followed by the id as an int, with -1 written as -2, replacing
	 * the earlier record; any failure is dropped.
	 */
	private void updateRecord() {
		 try {
			 	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	            DataOutputStream dos = new DataOutputStream(baos);
	            dos.writeUTF(userName);
	            if(userId == -1) {
	            	dos.writeInt(-2);
	            }
	            else {
	            	dos.writeInt(userId);
	            }
	            dos.flush();
	            updateRecord(RMS_USER_NAME, baos.toByteArray());
	            dos.close();
	            baos.close();
	        } catch (Exception ex) {
	        }
	}
	
	/**
	 * Reads back what updateRecord wrote. With no record the read fails, the exception is caught,
	 * and userName and userId keep their values.
	 */
	private void restoreRMS() {
		try {
			byte[] rmsData = getRmsData(RMS_USER_NAME);
			ByteArrayInputStream bais = new ByteArrayInputStream(rmsData);
			DataInputStream dis = new DataInputStream(bais);
			userName= dis.readUTF();
			userId = dis.readInt();
			if(userId == -2 ) {
				userId = -1;
			}
			
			dis.close();
			bais.close();
		} catch (Exception e) {
		}
		
	}
	
	
	/**
	 * Replaces a stored value by removing the key and then adding the new bytes.
	 */
	public static void updateRecord(String fileName, byte[] data) {
			GlobalStorage.getInstance().remove(fileName);	
			GlobalStorage.getInstance().addValue(fileName, data);
    }
	
	/**
	 * Gives null when the lookup throws or the stored value is not a byte array.
	 */
	private static byte[] getRmsData(String fileName) {
		byte[] data = null;
		try{

				data  = (byte[])GlobalStorage.getInstance().getValue(fileName);	
			
			
		}catch(Exception ex){
			
		}
		
		return data;
    }
	
	/**
	 * Fetch: parse each Entry/row into an Entry, build the arrays and display strings, then show
	 * the list; any network or parse exception leads to the error screen. Post: save the typed
	 * name, send the score, keep the returned id, then fetch again.
	 */
	public void run() {
		if(scoreState == STATE_SCORE_FETCH)  {
			restoreRMS();
			try {
				byte[] data = fetchData(getScoreFetchUrl());
				
				Node[] rowNode = XmlUtil.selectNodes(XmlUtil.getXmlDocument(data), "Entry/row");
				
				scoreVector = new Vector();
				
				for(int i = 0; i < rowNode.length; i++) {
					Node node = rowNode[i];
					Entry entry = new Entry();
					entry.username = getNodeText("username", node);
					entry.score = Integer.parseInt(getNodeText("score", node));
					entry.addtionalData = getNodeText("additionaldata", node);
					entry.userId = Long.parseLong(getNodeText("userid", node));
					scoreVector.addElement(entry);
					// For example, rows of 900, 800 and 750 give a minimumScore of 750.
					if(i == rowNode.length - 1) {
						minimumScore = entry.score;
					}
				}
				
				// An empty table is sent to the error screen through the catch below.
				if(scoreVector.size() == 0) {
					throw new Exception();
				}
				
				scores = new int[scoreVector.size()];
				names = new String[scoreVector.size()];
				displayList = new String[scoreVector.size()];
				
				for(int i = 0;  i < scoreVector.size(); i++) {
					Entry entry = (Entry) scoreVector.elementAt(i);
					scores[i] = entry.score;
					names[i] = entry.username;
					displayList[i] = getScoreRow(i, paint);
				}
				
				setScoreState(STATE_DISPLAY);
				
			} catch (Exception e) {
				e.printStackTrace();
				setScoreState(STATE_ERROR);
				
			}
			
		} else if(scoreState == STATE_SCORE_POST) {
			// Read on the worker thread after Submit in the name dialog.
			userName = editText.getText().toString();
			 	updateRecord();
			try {
				byte[] response = fetchData(getPostScoreUrl());

				String responseString = new String(response);
				if(response != null) {
					String uIdString = XmlUtil.getNodeText(XmlUtil.getXmlDocument(response),
							"postscore/UserId");
					this.userId = Integer.parseInt(uIdString.trim());
				}

				// An id of -1 or -2 is treated as not ranked; any other id is saved together with
				// the name.
				if(userId == -1 || userId == -2) {
					showInfoAlert("Sorry, Your score do not stand in top scorers list.");
				} else {
					updateRecord();
				}

				// Fetching again shows the new ranking, and the player's row is scrolled into
				// view.
				setScoreState(STATE_SCORE_FETCH);
			} catch (Exception e) {
				setScoreState(STATE_ERROR);
			}
			
		}
		
	}
	
	/**
	 * Text of the child that XmlUtil selects by tagName under the given row node.
	 */
	public String getNodeText(String tagName, Node node) {
		return XmlUtil.getNodeText(XmlUtil.selectSingleNode(node, tagName));
	}
	
	
	Context context;
	
	EditText editText;
	
	/**
	 * Posted to the UI handler because callers include the worker thread; the dialog can be closed
	 * with OK or by cancelling.
	 */
	public void showInfoAlert(final String message) {
		GameActivity.handler.post(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				
				builder.setTitle("Information");
				builder.setMessage(message);
				builder.setCancelable(true);
				
				builder.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				
				builder.create().show();
				
			}
		});
	}
	
	/**
	 * Display and error only change what paint draws; fetch and post also request the
	 * scroll-to-own-row behaviour and start a fresh thread.
	 */
	private void setScoreState(int state) {
		
		scoreState = state;
		
		if(scoreState == STATE_SCORE_FETCH || scoreState == STATE_SCORE_POST ) {
			scrollAtFirst = true;
			
			// Each call starts its own thread on this same object, and run() branches on the state
			// current at that time.
			new Thread(this).start();	
		}
		
		
	}
	
	AlertDialog textBox;
	
	/**
	 * Opens the URL, reads the whole body into memory, and disconnects in the finally block.
	 * Exceptions, including the one HttpURLConnection throws for error status codes, reach run(),
	 * which shows the error screen.
	 */
	private byte[] fetchData(String urlString) throws Exception {
		
		URL url = new URL(urlString);
		HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
		urlConnection.setRequestProperty("Content-Type","text/xml");
		urlConnection.connect();
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
        InputStream is = urlConnection.getInputStream();
        int count = 0;
        byte[] buff = new byte[1024];
        // Reads 1 KB at a time until read returns -1; a zero-length read would also stop it.
        while((count = is.read(buff)) > 0) {
            baos.write(buff, 0, count);
            baos.flush();
            Thread.yield();
        }
        is.close();
        
        return baos.toByteArray();
		} finally {
			urlConnection.disconnect();
		}
	}
	
	/**
	 * Right half of the bottom strip, one soft-key font height tall.
	 */
	private boolean checkRSKCollision(int x, int y) {
		if(isInRect(screenWidth >> 1, screenHeight - softKeyFont.getFontHeight(), screenWidth >> 1, softKeyFont.getFontHeight()
				, x, y)) {
			return true;
		}
	
		return false;
	}
	
	/**
	 * Left half of that same bottom strip, where Back is drawn.
	 */
	private boolean checkLSKCollision(int x, int y) {
		// left soft key click
		
		if(isInRect(0, screenHeight - softKeyFont.getFontHeight(), screenWidth >> 1, softKeyFont.getFontHeight()
					 , x, y)) {
			return true;
		}
		
		return false;
	}
	
	private void backPressedOnError() {
		if(listener != null) {
			listener.onBackFromLeaderBoard();
		}
	}

	private void backPressedOnDisplay() {
		if(listener != null) {
			listener.onBackFromLeaderBoard();
		}
	}
	
	/**
	 * Refuses when the list is full and the score does not beat the last row; otherwise shows the
	 * name dialog, filled with the saved name, if the score beats the player's listed score.
	 */
	private void submitPressedOnDisplay() {
		// Example: 50 rows ending at 1200 and a score of 1200 produce a message asking for 1201.
		if(minimumScore >= usersScore && scores.length >= MAX_ALLOWED_ENTRIES) {
			showInfoAlert("Your score does not stand in top " + MAX_ALLOWED_ENTRIES + " list. You need to make minimum " + (minimumScore + 1) + " to compete with the world.");
			return;
		} else {
			// With no own row, currentFetchedScore is -1, so any non-negative score passes.
			if(currentFetchedScore < usersScore) {
			if(userName != null) {
				GameActivity.handler.post(new Runnable() {
					public void run() {
						editText.setText(userName);
						textBox.show();
					}
				});
			}
			}
		}
	}
	
	
	/**
	 * Replaces only spaces with %20. URLEncoder already turned spaces in the name into '+', so
	 * this affects the other parts of the URL.
	 */
	private String getValidUrl(String urlString) {
		StringBuffer buffer = new StringBuffer();
		for(int i = 0 ; i < urlString.length(); i++) {
			char ch = urlString.charAt(i);
			if(ch == ' ') {
				buffer.append("%20");
			} else {
				buffer.append(ch);
			}
		}
		return buffer.toString();
	}
	
	/**
	 * Falls back to the raw value if UTF-8 is rejected.
	 */
	private String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	/**
	 * Black screen with the message at the top and Back at the bottom left, the area
	 * checkLSKCollision tests.
	 */
	private void drawErrorScreen(Canvas canvas, Paint p) {
		p.setColor(0xFF000000);
		GraphicsUtil.fillRect(0, 0, screenWidth, screenHeight, canvas, p);
		int y = 0;
		String errorString = "Error while fetching data.";
		softKeyFont.drawPage(canvas, errorString, 0, 2, screenWidth, -1 , 5, p);
				
		y = screenHeight  - softKeyFont.getFontHeight();
		softKeyFont.drawString(canvas, "Back", 0
				 	, y , 5, p);
	}
	
	/**
	 * The bar ends at y and is FONT_SIZE tall, covering y - FONT_SIZE to y. For example, name
	 * "Ann" and score 500 give "Ann: 500"; a blank name gives "Your Score: 500".
	 */
	private int drawYourHighscore(Canvas canvas,int x, int y, Paint p) {
		
		int startY = y;
		String scoreText = (userName != null && userName.trim().length() != 0 ? userName + ": " : "Your Score: ") + usersScore;
		
		int rectangleHeight = FONT_SIZE;
		
		p.setColor(0xff0076a6);
		startY= startY-rectangleHeight;
		GraphicsUtil.fillRect(0, startY, screenWidth, rectangleHeight, canvas, p);
		p.setColor(0xffffffff);
		drawSystemText(canvas, p, scoreText , x, startY, FONT_SIZE);
		
		return FONT_SIZE;
	}
	
	/**
	 * The bar is the title font height plus 4, filled from y 0 whatever y is passed; only the text
	 * uses the padded y.
	 */
	private int drawHighScoreTitle(Canvas canvas, int y, Paint p) {
		y += PADDING;
		int height = titleFont.getFontHeight() + (PADDING << 1);
		p.setColor(0xff0086bc);
		GraphicsUtil.fillRect(0, 0, screenWidth, height, canvas, p);
		titleFont.drawString(canvas, TITLE_TEXT , screenWidth >> 1, y 
				, 20, p);		
		
		return height;
	}
	
	/**
	 * Back sits at the bottom left; Submit is right-aligned and drawn under the same condition
	 * that submitPressedOnDisplay checks.
	 */
	private int drawSoftKeys(Canvas canvas, Paint p) {
		int y;
		
		y = screenHeight - softKeyFont.getFontHeight();
		softKeyFont.drawString(canvas, "Back", 0, y , 5, p);
		
		if(currentFetchedScore < usersScore) {
			softKeyFont.drawString(canvas, "Submit"
					, screenWidth - softKeyFont.getStringWidth("Submit")
					, y , 5, p);
		}
		
		
		
		
		return softKeyFont.getFontHeight();
	}
	
	/**
	 * The bar starts 2 pixels down and the method returns FONT_SIZE + 4, leaving a 2 pixel gap
	 * above and below each row. Rank and name are on the left, and ": score" is right-aligned with
	 * a PADDING margin.
	 */
	private int drawOtherScore(Canvas canvas
			,int x, int y, int index, Paint p) {
		
		int startY = y;
		int rowHeight = FONT_SIZE;
		p.setColor(0xff192d5a);
		startY = y + PADDING;
		GraphicsUtil.fillRect(x, startY, screenWidth, rowHeight, canvas, p);
		
		p.setColor(0xffffffff);
		drawSystemText(canvas, p, displayList[index], x, startY, rowHeight);
		drawSystemText(canvas, p, (": " + scores[index])
				, (screenWidth - PADDING - getSystemFontTextWidth(": " + scores[index], p))
				, startY
				, rowHeight);
		return rowHeight + (PADDING << 1);
	}
	
	/**
	 * Centres the text vertically in the row using its measured bounds; for example, a height of
	 * 30 in a 44 pixel row gives a baseline of y + 7 + 30 = y + 37.
	 */
	private void drawSystemText(Canvas canvas,Paint p, String text, int x, int y , int rectHeight) {
		int fontHeight = getSystemFontTextHeight(text, paint);
		canvas.drawText(text, x, y + ((rectHeight - fontHeight)>>1) + fontHeight, paint);
	}

	/**
	 * The highlight fills the full FONT_SIZE + 4 height from y, and the text is placed from y +
	 * PADDING, so this row advances exactly as far as the other rows.
	 */
	private int drawYourScore(Canvas canvas
			,int x, int y, int index, Paint p) {
				
		int startY = y;
		int rowHeight = FONT_SIZE + (PADDING << 1);
		p.setColor(0xff0076a6);
		GraphicsUtil.fillRect(x, startY, screenWidth, rowHeight, canvas, p);
		p.setColor(0xffffffff);
		
		startY = y + PADDING;
		drawSystemText(canvas, p, displayList[index], x, startY, rowHeight);
		drawSystemText(canvas, p, (": " + scores[index])
				, (screenWidth - PADDING - getSystemFontTextWidth(": " + scores[index], p))
				, startY
				, rowHeight);
		return rowHeight ;
	}
	
	
	
	/**
	 * Width of the glyph bounds, so an empty string measures 0.
	 */
	private int getSystemFontTextWidth(String text, Paint p) {
		Rect rect = new Rect();
		p.getTextBounds(text, 0, text.length(), rect);
		return rect.width();
	}
	
	private int getSystemFontTextHeight(String text, Paint p) {
		Rect rect = new Rect();
		p.getTextBounds(text, 0, text.length(), rect);
		return rect.height();
	}
	
	/**
	 * Asks the server for the ranking of this game key.
	 */
	private String getScoreFetchUrl() {
		return  "http://www.games.example/PostScore.aspx?type=displayRank&GameKey="+gameKey;
	}
	
	/**
	 * When no id is stored, UserId is sent empty; the name is trimmed and URL-encoded.
	 */
	private String getPostScoreUrl() {
		
		return getValidUrl( "http://www.games.example/PostScore.aspx?type=postscore&UserId="
				+ (userId != -1 ? ("" + userId).trim() : "" )
				+ "&UserName=" + encodeParam(userName.trim())
				+ "&Score=" + usersScore
				+ "&Additional=" + "null"
				+ "&GameKey=" + gameKey );
	}
	
	private int loadingEllipsesCount = 0;
	/**
	 * Black screen with "Fetching" or "Submitting" and two yellow lines under it.
	 */
	private void paintLoading(Canvas canvas, Paint paint) {
		paint.setColor(0xFF000000);
		GraphicsUtil.fillRect(0, 0, screenWidth, screenHeight, canvas, paint);
		
		String loadText = scoreState == STATE_SCORE_POST ? "Submitting" : "Fetching";
		for(int i = 0; i < loadingEllipsesCount; i++) {
			loadText += ".";
		}
		int x = 0;
		int y = screenHeight;
		// The text sits 75% of the way down, e.g. y = 800 - 200 = 600.
		y -= (y*25)/100;
		softKeyFont.drawString(canvas, loadText, x, y, 5, paint);
		y += softKeyFont.getFontHeight() + PADDING;
		loadingEllipsesCount++;
		// The dot count cycles 0, 1, 2, 3, then back to 0, with one step on each paint.
		if(loadingEllipsesCount > 3) {
			loadingEllipsesCount = 0;
		}
		
		paint.setColor(0xFFFFFF00);
		canvas.drawLine(0, y, screenWidth, y, paint);
		canvas.drawLine(0, y + PADDING, screenWidth, y + PADDING, paint);
		
	}
	
	/**
	 * Every edge is inclusive, so a rectangle of width w accepts w + 1 columns of pixels.
	 */
	public static boolean isInRect(int rx, int ry, int rwidth, int rheight,int ex,int ey){
	      if( ex >= rx && ex <= rx + rwidth && ey >= ry && ey <= ry + rheight){
	        return true;
	      }
	      return false;
	}
}
