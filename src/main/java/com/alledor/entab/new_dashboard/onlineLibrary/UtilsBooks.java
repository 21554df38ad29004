/*
 * Sends a query to the Google Books volumes endpoint and turns the JSON reply into Book objects.
 * fetchBookData runs three steps in order. createURL encodes the text and picks the plain or the
 * isbn: prefixed endpoint by category. makeHttpRequest does a blocking GET and returns the body,
 * or an empty string on failure. extractFromJson maps each item to a Book. Because the call blocks
 * on the network, Android requires fetchBookData to run off the main thread. The static url field
 * carries the last built URL from one call to the next.
 */
package com.alledor.entab.new_dashboard.onlineLibrary;

import android.text.TextUtils;
import android.util.Log;

import com.alledor.entab.model.Book;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilsBooks {


    public static String LOG_TAG = "UtilsBooks";
    /**
     * createURL assigns this field and returns it. If the category contains neither "isbn" nor
     * "author", the value left by an earlier call, or null on the first call, is returned.
     */
    static URL url;
   static String mainURL = "https://www.googleapis.com/books/v1/volumes?q=";
    static String ISBNURL="https://www.googleapis.com/books/v1/volumes?q=isbn:";


    static String isbnNo;

    /**
     * Returns null when the body is empty or totalItems is 0. Returns an empty list when
     * totalItems cannot be read, and the books parsed so far if parsing fails later.
     */
    public static List<Book> fetchBookData(String requestUrl,String cateogry) {


        String jsonResponse = null;

        // This local variable hides the static field of the same name.
        URL url = createURL(requestUrl,cateogry);


        try {
            // makeHttpRequest handles its own connection errors, so the IOException caught here
            // can only come from closing the stream.
            jsonResponse = makeHttpRequest(url);
        } catch (IOException e) {

            Log.e(LOG_TAG, "Error closing input stream", e);
        }

        List<Book> books = extractFromJson(jsonResponse);


        return books;
    }

    private static URL createURL(String stringUrl, String category) {

        String modifiedURl;

        // Trims the ends and turns each run of whitespace into one plus sign, e.g. "  j  k rowling
        // " becomes "j+k+rowling". Other reserved characters are percent-encoded.
        try {
            modifiedURl = URLEncoder.encode(stringUrl.trim().replaceAll("\\s+"," "), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback is not
            // expected to run. If it did, it would only join words with "+" and leave other
            // characters unencoded.
            modifiedURl = stringUrl.trim().replaceAll("\\s+","+");
        }
        Log.d("modifiedURL...", "" + modifiedURl);


        try {

            // The test uses contains, not equals, and checks "isbn" first. For example, the
            // category "isbn" with the text "123" builds the ISBNURL address ending in
            // "q=isbn:123".
            if(category.contains("isbn"))
            {
                 url = new URL(ISBNURL+modifiedURl);
                Log.d("isbncalled", "isbncalled");
                Log.d("Actual URL...", "" + url);
            }
            else if(category.contains("author"))
            {
                url = new URL(mainURL+modifiedURl);
                Log.d("author", "authorcalled");
                Log.d("Actual URL...", "" + url);            }

        } catch (MalformedURLException e) {

            Log.e(LOG_TAG, "Error during creating URL ", e);
        }
        return url;
    }

    private static String makeHttpRequest(URL url) throws IOException
    {
        String jsonResponse = "";

        // A null url, from a failed createURL, returns the empty string without a request, and
        // extractFromJson then returns null.
        if (url == null)
        {
            return jsonResponse;
        }
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        try {

            urlConnection = (HttpURLConnection) url.openConnection();
            // Reads wait up to 10 s and connecting up to 15 s. A timeout is an IOException, caught
            // below, so the method returns "".
            urlConnection.setReadTimeout(10000 /* milliseconds */);
            urlConnection.setConnectTimeout(15000 /* milliseconds */);
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            // Only status 200 is read. Any other code is logged and the result stays "".
            if (urlConnection.getResponseCode() == 200)
            {
                inputStream = urlConnection.getInputStream();
                jsonResponse = readFromStream(inputStream);
            }
            else
                {
                    Log.e(LOG_TAG, "Error response code: " + urlConnection.getResponseCode());
                }

        } catch (IOException e)
        {
            Log.e(LOG_TAG, "Problem retrieving the Books JSON results.", e);
        }
        finally {
                // Closing the stream can throw an IOException, which leaves this method and is
                // caught in fetchBookData.
                if (urlConnection != null)
                {
                    urlConnection.disconnect();
                }
                if (inputStream != null)
                    {
                        inputStream.close();
                 }
                }
        return jsonResponse;
            }

    private static String readFromStream(InputStream inputStream) throws IOException
    {
        StringBuilder output = new StringBuilder();
        if (inputStream != null) {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
            BufferedReader reader = new BufferedReader(inputStreamReader);
            // readLine drops line breaks, so the lines are joined directly. JSON treats newlines
            // as whitespace, so the parse is unchanged.
            String line = reader.readLine();
            while (line != null) {
                output.append(line);
                line = reader.readLine();
            }
        }
        return output.toString();
    }


    //Return a list of {@link Book} objects that has been built up from
    //parsing a JSON response.

    private static List<Book> extractFromJson(String bookJSON) {

     Log.d("responseboookk",bookJSON);
        List<Book> books = new ArrayList<>();

        // An empty body gives null, not an empty list, so callers must check for null.
        if (TextUtils.isEmpty(bookJSON)) {
            return null;
        }

        try {
            JSONObject baseJsonResponse = new JSONObject(bookJSON);
           // getInt throws if totalItems is missing. The catch below then returns the still empty
           // list.
           int totalitems = baseJsonResponse.getInt("totalItems");
            if (totalitems!=0) {
                // A volume without volumeInfo is skipped. Missing imageLinks, readingModes or
                // accessInfo leave the related fields empty for that book only.
                JSONArray itemsArray = baseJsonResponse.getJSONArray("items");
                for (int i = 0; i < itemsArray.length(); i++) {

                    JSONObject currentBook = itemsArray.getJSONObject(i);
                    JSONObject bookInfo = currentBook.optJSONObject("volumeInfo");
                    if (bookInfo == null) continue;
                    JSONObject photoUrl = bookInfo.optJSONObject("imageLinks");
                    JSONObject reader = bookInfo.optJSONObject("readingModes");
                    JSONObject access_Info=currentBook.optJSONObject("accessInfo");
                    // imagelink_st starts as "", so a book without a thumbnail passes an empty
                    // string, while every other missing field stays null.
                    String imagelink_st = "", language = null, bookTitle = null, publisher = null,
                            publishedDate = null, description = null, allAuthors = null,
                            average = null, webRead = null, webReadingLink = null;


                    if (photoUrl != null && photoUrl.has("thumbnail")) {
                         imagelink_st = photoUrl.getString("thumbnail");
                        Log.d("imagelink", imagelink_st);
                    }
                     if(bookInfo.has("language"))
                     {
                           language = bookInfo.getString("language");
                         Log.d("language",language);
                     }
                     if(bookInfo.has("title"))
                     {
                          bookTitle = bookInfo.getString("title");
                         Log.d("bookTitle",bookTitle);
                     }
                     if(bookInfo.has("publisher"))
                     {
                          publisher = bookInfo.getString("publisher");
                         Log.d("publisher",publisher);
                     }
                     if(bookInfo.has("publishedDate"))
                     {
                          publishedDate = bookInfo.getString("publishedDate");
                         Log.d("publishedDate",publishedDate);
                     }
                     if(bookInfo.has("description"))
                     {
                          description = bookInfo.getString("description");
                         Log.d("description",description);
                     }

                    // "NA" is set for average only when the volume lists authors; otherwise
                    // average stays null. webRead is set but not passed to Book.
                    if (bookInfo.has("authors"))
                    {
                        allAuthors = extractAllAuthors(bookInfo.getJSONArray("authors"));

                         average="NA";

                         webRead="NA";

                    }

                    if(access_Info != null && access_Info.has("webReaderLink"))
                    {
                         webReadingLink = access_Info.getString("webReaderLink");
                        Log.d("webReaderLink", webReadingLink);
                    }

                    // The constructor arguments are authors, title, publisher, date, thumbnail,
                    // description, language, average and web reader link.
                    books.add(new Book(allAuthors,bookTitle,
                            publisher, publishedDate,imagelink_st, description,language,average,webReadingLink));
                }
            } else {
                return null;
            }

        } catch (JSONException e)
        {
            // Any JSONException, including a missing items array, stops the loop, and the books
            // added before it are still returned.
            Log.e(LOG_TAG, "Problem parsing the Book JSON results", e);
        }
    return books;
    }

    /**
     * Joins the names with a leading "- " and ", " between them. For example, ["A","B","C"] gives
     * "- A, B, C", and an empty array gives "No Author Found".
     */
    private static String extractAllAuthors(JSONArray authorsArray) throws JSONException {
        String authorsList = null;
        if(authorsArray.length()==0) authorsList="No Author Found";
        for (int i = 0; i < authorsArray.length(); i++) {
            if (i == 0)
                authorsList = "- " + authorsArray.getString(0);
            else
                {
                    authorsList += ", " + authorsArray.getString(i);
                }
        }
        return authorsList;
    }


}
