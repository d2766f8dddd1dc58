package DalmeLia;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Hashtable;

public class HttpPostAction extends HttpActionBase implements ConfigurableAction {
    public HttpPostAction() {
    }

    /**
     * Builds one string of rsb:info markup, mixing the shared input descriptions from
     * HttpRequestHelper with this action's own inputs.
     */
    @Override
    public String getDescription() {
        StringBuilder sb = new StringBuilder();
        sb.append("<rsb:info desc='Post data to a URL using the HTTP post method.'>");
        sb.append(HttpRequestHelper.GENERAL_INPUTS_INFO);
        sb.append(HttpRequestHelper.AUTH_INPUTS_INFO);
        sb.append(HttpRequestHelper.CONNECTION_INPUTS_INFO);
        sb.append("<input name=header:name#");
        sb.append("            desc='The name for each custom header to pass with the request.' />");
        sb.append("<input name=header:value#");
        sb.append("           desc='The value for each custom header to pass with the request.' />");
        sb.append(HttpRequestHelper.REQUEST_INPUTS_INFO);
        sb.append("<input name=url");
        sb.append("                 desc='The destination URL. It is required. Default is empty'/>");
        sb.append("<input name=postdata");
        sb.append("            desc='Data to include in the post. Use file:// followed by a file path to post the contents of a file. Default is empty' />");
        sb.append("<input name=contenttype");
        sb.append("         desc='The content type for the post. Default is application/x-www-form-urlencoded' />");
        sb.append("<input name=formencoding");
        sb.append("        desc='When encoding paramname# and paramvalue#, the format to use. Valid values are URLENCODED and FORMDATA. Default is URLENCODED' />");
        sb.append("<input name=method");
        sb.append("              desc='The HTTP Method. Valid values are POST,PUT, and PATCH. Default is POST' />");
        sb.append("</rsb:info>");
        return sb.toString();
    }

    @Override
    public void execute(ActionParameters ap) throws ActionException {
        // An empty method or formencoding passes. Any other value must match a listed name,
        // ignoring case, so "put" is accepted while "GET" throws before the shared validation
        // runs.
        if (!StringUtil.isNullOrEmpty(ap.get("method")) && !StringUtil.equalsIgnoreCase(ap.get("method"), "PUT") && !StringUtil.equalsIgnoreCase(ap.get("method"), "PATCH") && !StringUtil.equalsIgnoreCase(ap.get("method"), "POST")) {
            throw new ActionRuntimeException("method should be set to one of these values: PUT, PATCH, POST");
        } else if (!StringUtil.isNullOrEmpty(ap.get("formencoding")) && !StringUtil.equalsIgnoreCase(ap.get("formencoding"), "URLENCODED") && !StringUtil.equalsIgnoreCase(ap.get("formencoding"), "FORMDATA")) {
            throw new ActionRuntimeException("formencoding should be set to one of these values: URLENCODED, FORMDATA");
        } else {
            HttpRequestHelper.validateParameters(ap);
            process(ap);
        }
    }

    @Override
    protected void performRequest(ActionParameters ap) throws ActionException {
        // With no method given, a non-empty putdata selects PUT and anything else selects POST. An
        // explicit method keeps its casing, so later checks compare with isSameText.
        String method = ap.get("method");
        if (StringUtil.isNullOrEmpty(method)) {
            if (!StringUtil.isNullOrEmpty(ap.get("putdata"))) {
                method = "PUT";
            } else {
                method = "POST";
            }
        }

        boolean bEncodeBase64 = StringUtil.parseBoolean(ap.get("Base64EncodeResponse"), false);
        // Parameter preparation runs only for POST, and only when StringUtil reports that it is
        // needed.
        if (StringUtil.isSameText(method, "POST")) {
            if (StringUtil.needsParameterPreparation()) {
                StringUtil.prepareParameters(ap, (String[]) null);
            }
        }

        this.parameters = ap;
        ConnectionHandle ch = (ConnectionHandle) ap.getObject("connection");
        RequestContext rc = HttpRequestHelper.getRequestContext(ap);
        boolean canRetry = HttpRequestHelper.isRetryEnabled(rc);
        HttpClientRequest request = HttpRequestHelper.createRequest(ap, rc);
        request.setOption("GetOn302Redirect=true");
        HttpRequestBuilder rb = new HttpRequestBuilder(request);
        boolean bIsFormRequest = false;
        String postData = ap.get("postdata");
        // putdata is used as the body only when postdata is empty, which matches the PUT default
        // chosen above.
        if (StringUtil.isNullOrEmpty(postData)) {
            postData = ap.get("putdata");
        }
        String contentType = ap.get("contenttype");
        boolean bOmitContentType = StringUtil.toBoolean(ap.get("omitcontenttype"), false);
        String protocolVersion = ap.get("version");
        StringBuffer sbQueryString = new StringBuffer();
        byte[] baWriteData = null;
        // postdata or putdata takes precedence. The paramname pairs are used only when both are
        // empty, and with neither present no body is built.
        if (!StringUtil.isNullOrEmpty(postData)) {
            if (postData.startsWith("file://")) {
                if (ch instanceof SocketConnection) {
                    ConnectionTuner.configure((SocketConnection) ch, 8192, "httpPost");
                }

                if (!bOmitContentType && StringUtil.isNullOrEmpty(contentType)) {
                    contentType = contentTypeFor(postData.substring(7));
                }

                InputStream is = null;

                try {
                    is = new FileInputStream(StringUtil.filePathFromUrl(postData));
                    baWriteData = StringUtil.readAll(is);
                } catch (Exception e) {
                    throw new ActionRuntimeException(e);
                }
            } else {
                // Inline data defaults to form-urlencoded for POST and to text/html for PUT or
                // PATCH, unless omitcontenttype is true.
                if (!bOmitContentType && StringUtil.isNullOrEmpty(contentType)) {
                    if (StringUtil.isSameText(method, "POST")) {
                        contentType = "application/x-www-form-urlencoded";
                    } else {
                        contentType = "text/html";
                    }
                }

                // Only an exact, case-sensitive form-urlencoded type causes the whole postdata to
                // be encoded: protocol version 1.0 uses percentEncode and any other version uses
                // urlEncode. Other types send the text unchanged.
                if (contentType != null && contentType.equals("application/x-www-form-urlencoded")) {
                    if (!StringUtil.isNullOrEmpty(protocolVersion) && protocolVersion.equals("1.0")) {
                        sbQueryString.append(StringUtil.percentEncode(postData));
                    } else {
                        sbQueryString.append(StringUtil.urlEncode(postData));
                    }
                } else {
                    sbQueryString.append(postData);
                }
            }
        } else if (ap.count("paramname") > 0) {
            // Every paramname needs a paramvalue at the same index; counts of 3 and 2 throw before
            // anything is added.
            int iCount = ap.count("paramname");
            if (iCount != ap.count("paramvalue")) {
                throw new ActionRuntimeException("Mismatch between the paramname and paramvalue parameters.");
            }

            // FORMDATA switches the request to multipart and leaves contentType as it was given.
            // Otherwise form-urlencoded becomes the default type.
            bIsFormRequest = StringUtil.equalsIgnoreCase(ap.get("formencoding"), "FORMDATA");
            if (bIsFormRequest) {
                request.setPostMode("MULTIPARTFORMDATA");
            } else if (!bOmitContentType && StringUtil.isNullOrEmpty(contentType)) {
                contentType = "application/x-www-form-urlencoded";
            }

            for (int i = 0; i < iCount; ++i) {
                String sKey = ap.getAt("paramname", i);
                String sVal = ap.getAt("paramvalue", i);
                if (bIsFormRequest) {
                    if (sVal.startsWith("file:///")) {
                        if (ch instanceof SocketConnection) {
                            ConnectionTuner.configure((SocketConnection) ch, 8192, "httpPost");
                        }

                        InputStream is = null;

                        try {
                            is = new FileInputStream(StringUtil.filePathFromUrl(sVal));
                            rb.addFormFile(sKey, StringUtil.readAll(is));
                        } catch (Exception e) {
                            throw new ActionRuntimeException("Unable to open the file.");
                        }
                    } else {
                        rb.addFormField(sKey, sVal);
                    }
                } else {
                    if (sVal.startsWith("file:///")) {
                        throw new ActionRuntimeException("file:///filename is only supported for FORMDATA formencoding (URLENCODED,FORMDATA).");
                    }

                    if (i > 0) {
                        sbQueryString.append("&");
                    }

                    sbQueryString.append(sKey);
                    sbQueryString.append("=");
                    if (!StringUtil.isNullOrEmpty(protocolVersion) && protocolVersion.equals("1.0")) {
                        sbQueryString.append(StringUtil.percentEncode(sVal));
                    } else {
                        sbQueryString.append(StringUtil.urlEncode(sVal));
                    }
                }
            }
        }

        // File bytes take precedence over the built text. For a multipart form with no postdata,
        // the text buffer stays empty and no body is set here.
        if (baWriteData != null) {
            rb.setBody(baWriteData);
        } else if (sbQueryString.length() > 0) {
            rb.setBodyText(sbQueryString.toString());
        }

        // Only versions 1.0 and 2.0 get an Authorization header, generated from the method, the
        // target URL, the content type and the body just set.
        if (!StringUtil.isNullOrEmpty(protocolVersion) && (protocolVersion.equals("1.0") || protocolVersion.equals("2.0"))) {
            AuthHeaderBuilder headerBuilder = AuthHeaderBuilder.create(ap);
            headerBuilder.setContentType(contentType);
            if (baWriteData != null) {
                headerBuilder.setBody(StringUtil.bytesToString(baWriteData));
            } else if (sbQueryString.length() > 0) {
                headerBuilder.setBody(rb.getBodyText());
            }

            String authHeader = AuthHeaderGenerator.generate(headerBuilder, method, request.getTargetUrl());
            request.addHeader("Authorization", authHeader);
        }

        // contentType can still be null here, when omitcontenttype is true and no type was given.
        request.setContentType(contentType);
        String responseText = "";

        HttpResponseReader reader = new HttpResponseReader();
        // A failed send is retried once, and only when retries are enabled for the request context
        // and the builder reports the request as retryable. A failure on the retry propagates, and
        // the builder is closed in every case.
        try {
            reader.execute(rb, method);
        } catch (ActionException ex) {
            if (!canRetry || !HttpRequestHelper.isRetryable(rb)) {
                throw ex;
            }
            reader.execute(rb, method);
        } finally {
            rb.close();
        }

        // When Base64EncodeResponse is true the raw response bytes are Base64-encoded; otherwise
        // they are decoded with the charset chosen for the response's content encoding.
        if (bEncodeBase64) {
            responseText = StringUtil.base64Encode(reader.getResponseBytes());
        } else {
            String contentEncoding = rb.getContentEncoding();
            responseText = StringUtil.decodeBytes(reader.getResponseBytes(), HttpRequestHelper.charsetFor(contentEncoding));
        }

        // Outputs are the status code, a guid computed from the response text, SSL issuer and
        // subject (only when both are non-empty), headers, cookies and content. pushOutput then
        // emits the text labelled, for example, "POST to <url>".
        ap.set("statuscode", rb.getStatusCode());
        String rsbGuid = HttpRequestHelper.computeGuid(responseText);
        ap.set("rss:guid", rsbGuid);
        if (!rb.getSslIssuer().equals("") && !rb.getSslSubject().equals("")) {
            ap.set("ssl:issuer", rb.getSslIssuer());
            ap.set("ssl:subject", rb.getSslSubject());
        }

        Hashtable headers = rb.getResponseHeaders();
        Hashtable cookies = rb.getResponseCookies();
        HttpRequestHelper.setHeaderOutputs(ap, headers);
        HttpRequestHelper.setCookieOutputs(ap, cookies);
        ap.set("content", responseText);
        ap.pushOutput(method + " to " + ap.get("url"), responseText);
    }

    /**
     * Maps a lowercased file extension to a MIME type: .txt, .xml, .jpg or .jpeg, .png and .json
     * are known. Anything else, including a missing extension, becomes application/octet-stream.
     * Example: "A.PNG" yields image/png.
     */
    private static String contentTypeFor(String sFileName) {
        String sExt = StringUtil.defaultIfNull(StringUtil.fileExtension(sFileName), "");
        sExt = StringUtil.toLowerCase(sExt);
        String sType;
        if (sExt.equals(".txt")) {
            sType = "text/plain";
        } else if (sExt.equals(".xml")) {
            sType = "application/xml";
        } else if (!sExt.equals(".jpg") && !sExt.equals(".jpeg")) {
            if (sExt.equals(".png")) {
                sType = "image/png";
            } else if (sExt.equals(".json")) {
                sType = "application/json";
            } else {
                sType = "application/octet-stream";
            }
        } else {
            sType = "image/jpeg";
        }

        return sType;
    }
}
