/*
 * Talks to a score server over HTTP on its own thread. Mode 0 downloads the top scores and hands
 * the text to MenuScreen.loadScores, and mode 1 submits the player's name and score. The server
 * base comes from the Score-Server application property. The connection and stream are static so
 * closeConnection can shut them from another thread, and each run also closes them in its own
 * finally block.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class ScoreSyncThread extends Thread {

    int mode;
    static HttpConnection connection;
    static InputStream inputStream;

    public ScoreSyncThread(int mode) {
        this.mode = mode;
    }

    public final void run() {
        switch (this.mode) {

            case 0:
                try {
                    String web_path_getScores = GameCanvas.midlet.getAppProperty("Score-Server") + "/wapsite/ShowScore.asp?game=CPK&series=40&top=5";

                    connection = (HttpConnection) Connector.open(web_path_getScores);
                    // The stream is opened before the response code is checked. Any code other
                    // than 200 throws and falls into the catch.
                    inputStream = connection.openInputStream();

                    connection.getType();
                    int data_length = (int) connection.getLength();
                    int response = connection.getResponseCode();

                    if (response != HttpConnection.HTTP_OK) {
                        throw new Exception("Cannot connect ... " + response);
                    }

                    String score_string = "";
                    // With a declared length, reads at most that many bytes, otherwise reads until
                    // end of stream. Each byte becomes one char with no charset decoding.
                    if (data_length > 0) {
                        int ch;
                        for (int j = 0; j < data_length && (ch = inputStream.read()) != -1; j++) {
                            score_string = score_string + (char) ch;
                        }


                    } else {
                        int ch;
                        while ((ch = inputStream.read()) != -1) {
                            score_string = score_string + (char) ch;

                        }
                    }


                    if (score_string != null) {
                        MenuScreen.loadScores(score_string);
                    }


                } catch (Exception ex) { //ERROR connection or stream
                    // Any failure in connecting, reading or loadScores clears all three MenuScreen
                    // score flags.
                    MenuScreen.scoreRequested = false;
                    MenuScreen.scoreFetchStarted = false;
                    MenuScreen.scoreLoaded = false;
                } finally { 	//CLOSE Connection
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                            inputStream = null;

                        }

                        if (connection != null) {
                            connection.close();
                            connection = null;

                        }


                    } catch (Exception exception) {
                    }
                }
                break;


            case 1:
                try {

                    String web_path_submitScore = GameCanvas.midlet.getAppProperty("Score-Server") + "/wapsite/SubmitScore.asp?game=CPK&name=" + MenuScreen.playerName + "&score=" + MenuScreen.playerScore + "&series=40";

                    connection = (HttpConnection) Connector.open(web_path_submitScore);
                    // asking for the response code sends the request
                    connection.getResponseCode();


                } catch (Exception ex) {
                } finally { 							//CLOSE Connection
                    // A failed submission is ignored: the connection is closed and nothing is
                    // reported back.
                    try {

                        if (connection != null) {
                            connection.close();
                            connection = null;

                        }


                    } catch (Exception exception) {
                    }
                }

                break;

        }


    }


    /**
     * Closes and clears whatever stream and connection are open, swallowing errors. If closing the
     * stream throws, the connection stays open.
     */
    static final void closeConnection() {
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }

            if (connection != null) {
                connection.close();
                connection = null;
            }

        } catch (Exception e) {
        }


    }
}
