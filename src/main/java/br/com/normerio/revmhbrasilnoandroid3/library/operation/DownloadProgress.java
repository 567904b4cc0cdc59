/*
 * Byte counters for one download: total size, then the bytes downloaded, validated and extracted.
 * Equality and hashing cover all four counters.
 */
package br.com.normerio.revmhbrasilnoandroid3.library.operation;

public class DownloadProgress {

    private long _totalBytes = 0;
    private long _bytesDownloaded = 0;
    /**
     * Validated and extracted counts have no setter; only override writes them, and only on the
     * object it is given.
     */
    private long _bytesValidated = 0;
    private long _bytesExtracted = 0;

    public DownloadProgress(final long totalBytes) {
        _totalBytes = totalBytes;
    }

    protected void setBytesDownloaded(final long bytes) {
        this._bytesDownloaded = bytes;
    }

    public long getTotalBytes() {
        return this._totalBytes;
    }

    public long getBytesDownloaded() {
        return this._bytesDownloaded;
    }

    public long getBytesValidated() {
        return this._bytesValidated;
    }

    public long getBytesExtracted() {
        return this._bytesExtracted;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each long is folded to an int by XORing its high 32 bits into the low ones, so a value
        // such as 5 contributes 5 and values above 2^32 still change the hash.
        result = prime * result + (int) (this._bytesDownloaded ^ (this._bytesDownloaded >>> 32));
        result = prime * result + (int) (this._bytesExtracted ^ (this._bytesExtracted >>> 32));
        result = prime * result + (int) (this._bytesValidated ^ (this._bytesValidated >>> 32));
        result = prime * result + (int) (this._totalBytes ^ (this._totalBytes >>> 32));
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact-class check means an instance of a subclass never equals a plain
        // DownloadProgress, even with identical counters.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        DownloadProgress other = (DownloadProgress) obj;
        if (this._bytesDownloaded != other._bytesDownloaded) {
            return false;
        }
        if (this._bytesExtracted != other._bytesExtracted) {
            return false;
        }
        if (this._bytesValidated != other._bytesValidated) {
            return false;
        }
        if (this._totalBytes != other._totalBytes) {
            return false;
        }
        return true;
    }

    /**
     * Writes into updateProgress rather than this: each non-null argument is used, and a null
     * argument keeps this object's value. For example, with this total 1000 and downloaded 200,
     * override(p, null, 500L, null, null) leaves p with total 1000 and downloaded 500. Note that
     * the arguments put extracted before validated.
     */
    protected void override(final DownloadProgress updateProgress, final Long totalBytes, final Long bytesDownloaded, final Long bytesExtracted,
            final Long bytesValidated) {
        updateProgress._totalBytes = (totalBytes != null) ? totalBytes : this._totalBytes;
        updateProgress._bytesDownloaded = (bytesDownloaded != null) ? bytesDownloaded : this._bytesDownloaded;
        updateProgress._bytesValidated = (bytesValidated != null) ? bytesValidated : this._bytesValidated;
        updateProgress._bytesExtracted = (bytesExtracted != null) ? bytesExtracted : this._bytesExtracted;
    }

}
